package pt.inm.edenred.http.edenred.entities.request

/**
 * Body of the password change: the password in use and the one that replaces it.
 */
class ChangePasswordRequestData(
    val currentPassword: String,
    val newPassword: String
)
