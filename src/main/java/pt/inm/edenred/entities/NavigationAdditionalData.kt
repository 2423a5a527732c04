/*
 * Carries optional extra data for navigation; the advantage id stays null unless a caller supplies
 * one.
 */
package pt.inm.edenred.entities

data class NavigationAdditionalData(
    val mobileAdvantageId: Int? = null
)
