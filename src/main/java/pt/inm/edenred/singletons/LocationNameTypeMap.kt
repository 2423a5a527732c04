/*
 * Maps location type ids 1 to 4 to localized labels read from StringsManager when the object is
 * first accessed; type 0 has no label.
 */
package pt.inm.edenred.singletons

import androidx.collection.ArrayMap

import pt.inm.edenred.manager.database.StringsManager

@Suppress("kotlin:S119")
object LocationNameTypeMap{

    // Keys are location type ids
    val MAP = ArrayMap<Int,String>().apply {
        put(3, StringsManager.getString("restaurant_list_filter_current_location"))
        put(1, StringsManager.getString("restaurant_list_filter_location_zip_code_home"))
        put(2, StringsManager.getString("restaurant_list_filter_location_zip_code_work"))
        put(4, StringsManager.getString("restaurant_list_search_location_restaurant_in_map_center"))
    }

    /**
     * Returns the label, or the Int 0 when the id has no entry, so callers get a non-String value
     * for unknown ids such as 0.
     */
    fun getLocationName(typeId: Int) = MAP[typeId] ?: 0

}
