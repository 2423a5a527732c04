/*
 * Immutable user id and password pair that @Keep preserves from shrinking.
 */
package pt.inm.edenred.http.edenred.entities.request

import androidx.annotation.Keep

@Keep
class ValidatePinRequestData(
    val userId:String,
    val password:String
)
