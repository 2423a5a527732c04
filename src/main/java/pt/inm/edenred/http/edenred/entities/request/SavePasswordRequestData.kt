package pt.inm.edenred.http.edenred.entities.request

/**
 * The password an account without one (social sign-in) saves.
 */
class SavePasswordRequestData(
    val password: String
)
