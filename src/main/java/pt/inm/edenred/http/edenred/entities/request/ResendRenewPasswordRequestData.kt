/*
 * Request body with an optional user id that defaults to null.
 */
package pt.inm.edenred.http.edenred.entities.request

class ResendRenewPasswordRequestData(
    var userId: String? = null
)
