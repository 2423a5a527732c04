/*
 * Parcelable holder for a customer's point total, null when not provided.
 */
package pt.inm.edenred.entities.gamification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomerPointsResponseData(
    var points: Int?
) : Parcelable {

}
