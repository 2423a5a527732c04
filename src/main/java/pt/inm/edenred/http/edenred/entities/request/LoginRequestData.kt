/*
 * Holds login fields; rememberMe defaults to true, and name and deviceId default to null.
 */
package pt.inm.edenred.http.edenred.entities.request

class LoginRequestData(
        val name: String? = null,
        val userId: String,
        val password: String,
        val rememberMe: Boolean = true,
        val deviceId: String? = null
)
