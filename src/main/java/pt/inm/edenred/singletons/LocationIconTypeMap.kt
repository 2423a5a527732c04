/*
 * Maps location type ids 0 to 4 to the drawable resource ids of their icons; any other id gives
 * null.
 */
package pt.inm.edenred.singletons

import androidx.collection.ArrayMap

import pt.inm.edenred.R

@Suppress("kotlin:S119")
object LocationIconTypeMap{

    // Keys are location type ids
    val MAP = ArrayMap<Int,Int>().apply {
        put(1, R.drawable.ic_home_cerulean)
        put(2, R.drawable.ic_work_cerulean)
        put(0, R.drawable.ic_local)
        put(3, R.drawable.ic_current_location_cerulean)
        put(4, R.drawable.ic_center_map)
    }
}
