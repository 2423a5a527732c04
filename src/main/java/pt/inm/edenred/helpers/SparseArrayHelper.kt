package pt.inm.edenred.helpers

import android.util.SparseArray
import android.util.SparseIntArray

/**
 * Inspired by the standard 'mapOf' function,
 * it is possible to instantiate a sparse int array in Kotlin with a 'Pair' of key/values.
 * E.g.: sparseIntArrayOf(codes[position] to list?.get(position)?.id?: R.id.foo)
 */
fun sparseIntArrayOf(vararg pairs: Pair<Int, Int>): SparseIntArray = SparseIntArray(pairs.size).apply {
    // A repeated key keeps only the last value given for it.
    pairs.forEach {
        this.put(it.first, it.second)
    }
}

/**
 * Similar to the method defined above, however allows the instantiation of a generic sparse array.
 */
fun <V> sparseArrayOf(vararg pairs: Pair<Int, V>): SparseArray<V> = SparseArray<V>(pairs.size).apply {
    // A repeated key keeps only the last value given for it.
    pairs.forEach {
        this.put(it.first, it.second)
    }
}
