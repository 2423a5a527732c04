/*
 * Null-safe emptiness checks for lists, where a null list counts as empty.
 */
package pt.inm.edenred.extensions

fun <T> List<T>?.isNullOrEmpty(): Boolean {
    return this == null || this.isEmpty()
}

fun <T> List<T>?.isNotNullOrEmpty(): Boolean {
    return !isNullOrEmpty()
}
