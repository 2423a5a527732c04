package pt.inm.edenred.utils

import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.entities.gamification.MedalModel
import pt.inm.edenred.entities.popups.PopupItem

/**
 * Turns the keyed JSON objects of the gamification and popup responses into maps, with the same
 * Gson instance the rest of the app parses with.
 */
object JsonUtils {

    /**
     * {"RENEWABLE": [medal, ...], "NON_RENEWABLE": [...]} becomes a map from group key to medals.
     */
    fun convertToMedalModelItemHashMap(jsonObject: JSONObject): HashMap<String, ArrayList<MedalModel>> {
        val mapType = object : TypeToken<HashMap<String, ArrayList<MedalModel>>>() {}.type
        return EdenredApplication.GSON.fromJson(jsonObject.toString(), mapType) ?: HashMap()
    }

    /**
     * {"SCREEN_KEY": popup, ...} becomes a map from screen key to popup; flags sent as "TRUE" or
     * "FALSE" strings are read as booleans by Gson.
     */
    fun convertToPopupItemHashMap(jsonObject: JSONObject): HashMap<String, PopupItem> {
        val mapType = object : TypeToken<HashMap<String, PopupItem>>() {}.type
        return EdenredApplication.GSON.fromJson(jsonObject.toString(), mapType) ?: HashMap()
    }
}
