/*
 * Shared, initially empty map from nullable Int keys to nullable Int values.
 */
package pt.inm.edenred.singletons

import androidx.collection.ArrayMap

@Suppress("kotlin:S119")
object DistanceNameRscIdMap {
         val MAP: ArrayMap<Int?, Int?> = ArrayMap()
}
