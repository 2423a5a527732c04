package pt.inm.edenred.helpers

/**
 * Runs block with both values when neither is null.
 */
inline fun <A : Any, B : Any, R> safeLet(a: A?, b: B?, block: (A, B) -> R): R? =
    if (a != null && b != null) block(a, b) else null
