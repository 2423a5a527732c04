/*
 * Copies an array's items, in order, into a new mutable java.util.ArrayList.
 */
package pt.inm.edenred.extensions

import java.util.ArrayList

fun <T> Array<T>.toArrayList(): java.util.ArrayList<T> {
    val result = ArrayList<T>()
    for (item in this) {
        result.add(item)
    }
    return result
}
