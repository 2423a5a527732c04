/*
 * Gson and Parcelable model for one medal; every field is nullable, and the JSON key renew is read
 * into the status property.
 */
package pt.inm.edenred.entities.gamification

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class MedalModel(
    @SerializedName("gamificationMedalsEnum")
    val gamificationMedalsEnum: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("points")
    val points: Int?,
    @SerializedName("renew")
    val status: String?,
    @SerializedName("total")
    val total: Int?
) : Parcelable
