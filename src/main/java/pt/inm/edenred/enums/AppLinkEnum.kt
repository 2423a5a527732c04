/*
 * Maps each app link target to the path fragment it carries; some fragments, such as the profile
 * and FAQ entries, span more than one path segment.
 */
package pt.inm.edenred.enums

enum class AppLinkEnum(val linkPart: String) {
    CARDS_APP_LINK("myCards"),
    WHERE_TO_LUNCH_APP_LINK("whereToLunch"),
    ADVANTAGES_APP_LINK("advantages"),
    NOTIFICATIONS_APP_LINK("myNotifications"),
    PROFILE_APP_LINK("myProfile/details"),
    DEFINITIONS_APP_LINK("settings"),
    FAQS_APP_LINK("questions/1"),
    TERMS_APP_LINK("termsAndConditions"),
    PRIVACY_APP_LINK("privacyPolicy"),
    CONTACTS_APP_LINK("contacts"),
    PIN_APP_LINK("pin"),
    CHANGE_PASSWORD_APP_LINK("changePassword"),
}
