/*
 * Mutable holder for userId, password and forgotCode; all three are required and non-null.
 */
package pt.inm.edenred.http.edenred.entities.request

class NewPasswordRequestData(
        var userId: String,
        var password: String,
        var forgotCode: String
)
