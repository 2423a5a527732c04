/*
 * Parcelable point value for last login; not a data class, so equality is by reference.
 */
package pt.inm.edenred.entities.gamification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class LastLoginResponseData(
    var points: Int?
): Parcelable {
}
