/*
 * Holds the JSON data object as a map from string keys to MedalModel, or null when it is absent.
 */
package pt.inm.edenred.entities.gamification

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class MedalsResponseData (
    @SerializedName("data")
    val data: HashMap<String, MedalModel>?
) : Parcelable
