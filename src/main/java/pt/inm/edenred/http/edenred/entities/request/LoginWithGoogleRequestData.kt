/*
 * Holds a required accessToken; rememberMe defaults to true and deviceId to null.
 */
package pt.inm.edenred.http.edenred.entities.request

class LoginWithGoogleRequestData(
        val accessToken: String,
        val rememberMe: Boolean = true,
        val deviceId: String? = null
)
