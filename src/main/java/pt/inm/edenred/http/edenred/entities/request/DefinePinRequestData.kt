/*
 * Carries name, userId and password; only name is nullable, and it defaults to null.
 */
package pt.inm.edenred.http.edenred.entities.request

class DefinePinRequestData(
        val name: String? = null,
        val userId: String,
        val password: String
)
