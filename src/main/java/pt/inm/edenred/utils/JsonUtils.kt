package pt.inm.edenred.utils

import org.json.JSONObject
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.entities.gamification.MedalModel
import pt.inm.edenred.entities.popups.PopupItem

/**
 * Reads the answers whose top-level keys are names (medal groups, popup places) into maps.
 */
object JsonUtils {

    /**
     * Each key holds an array of medals.
     */
    fun convertToMedalModelItemHashMap(jsonObject: JSONObject): HashMap<String, ArrayList<MedalModel>> {
        val map = HashMap<String, ArrayList<MedalModel>>()
        // A key whose value is not an array is skipped rather than failing the whole map. An empty
        // object gives an empty map.
        jsonObject.keys().forEach { key ->
            val medals = jsonObject.optJSONArray(key) ?: return@forEach
            // Each element is turned back into a string and parsed by GSON. getJSONObject throws
            // if an element of the array is not an object.
            map[key] = ArrayList((0 until medals.length()).map {
                EdenredApplication.GSON.fromJson(medals.getJSONObject(it).toString(), MedalModel::class.java)
            })
        }
        return map
    }

    /**
     * Each key holds one popup.
     */
    fun convertToPopupItemHashMap(jsonObject: JSONObject): HashMap<String, PopupItem> {
        val map = HashMap<String, PopupItem>()
        // A key whose value is not an object is left out. The map has no order, whatever order the
        // keys came in.
        jsonObject.keys().forEach { key ->
            val popup = jsonObject.optJSONObject(key) ?: return@forEach
            map[key] = EdenredApplication.GSON.fromJson(popup.toString(), PopupItem::class.java)
        }
        return map
    }
}
