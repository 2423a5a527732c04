package pt.inm.edenred.constants

/**
 * Login or sign-up methods, each with its string in type.
 */
enum class AnalyticsCredentialsTypes(val type: String) {
    EMAIL   ("email"),
    FB      ("facebook"),
    GOOGLE  ("google")
}
