/*
 * Builds a district id to name map from two parallel resource arrays the first time the object is
 * accessed, and looks up names by id, returning null for unknown ids.
 */
package pt.inm.edenred.singletons

import androidx.collection.ArrayMap

import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R

@Suppress("kotlin:S119")
object LocationDistrictNameMap{

    val MAP: ArrayMap<Int, String> = ArrayMap<Int, String>().apply {

        // EdenredApplication.instance must already be set when this object is first accessed.
        val resources = EdenredApplication.instance.resources
        val districtNames = resources.getStringArray(R.array.district_names)
        val districtIds = resources.getIntArray(R.array.district_ids)
        val districtsCount = districtNames.size

        // The loop runs over the names' length, so the id array needs at least as many entries or
        // indexing throws.
        for(i in 0 until districtsCount){
            put(districtIds[i], districtNames[i])
        }
    }

    fun getDistrictName(districtId: Int): String?{
       return MAP[districtId]
    }

}
