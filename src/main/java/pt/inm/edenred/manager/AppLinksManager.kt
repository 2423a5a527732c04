/*
 * Routes a pending app link to a screen of the authenticated area. tryNavigateToScreen reads the
 * link data stored on the application instance and compares its screen key with the linkPart of
 * each AppLinkEnum entry. A match either calls a navigation method on the screen or pushes a
 * fragment through the screen's fragmentsManager. The stored data is then cleared, so a stored
 * link is acted on at most once.
 */
package pt.inm.edenred.manager

import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.enums.AppLinkEnum
import pt.inm.edenred.ui.fragments.ContactsAuthenticatedFragment
import pt.inm.edenred.ui.fragments.TermsAndConditionsFragment
import pt.inm.edenred.ui.fragments.authenticated.DefinitionsFragment
import pt.inm.edenred.ui.fragments.authenticated.NotificationsFragment
import pt.inm.edenred.ui.fragments.authenticated.ProfileFragment
import pt.inm.edenred.ui.fragments.faqs.authenticated.FaqsCategoriesAuthenticatedFragment
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen

/**
 * Holds the screen whose navigation methods and fragmentsManager carry out each link.
 */
class AppLinksManager(val screen: AuthenticatedMainScreen) {

    companion object {
        /**
         * Key in the link's args map whose value is parsed as the advantage id.
         */
        private const val ADVANTAGE_ID_PARAM = "advantage"
    }

    /**
     * Does nothing when no link data is stored. When the key matches no branch, nothing navigates,
     * but the data is still cleared.
     */
    fun tryNavigateToScreen() {
        val appLinkData = EdenredApplication.instance.getAppLinkData()
        appLinkData?.let {
            when {
                it.screenNameKey == AppLinkEnum.CARDS_APP_LINK.linkPart -> screen.navigateToCardsFragment()
                it.screenNameKey == AppLinkEnum.WHERE_TO_LUNCH_APP_LINK.linkPart -> screen.navigateToCardCategoriesFragment()
                it.screenNameKey == AppLinkEnum.ADVANTAGES_APP_LINK.linkPart -> {
                    // A missing or non-numeric advantage argument passes null.
                    screen.navigateToBenefitsFragments(it.args?.get(ADVANTAGE_ID_PARAM)?.toIntOrNull())
                }

                it.screenNameKey == AppLinkEnum.PROFILE_APP_LINK.linkPart -> {
                    screen.fragmentsManager.navigate(ProfileFragment.newInstance())
                }

                it.screenNameKey == AppLinkEnum.DEFINITIONS_APP_LINK.linkPart -> screen.fragmentsManager.navigate(
                    DefinitionsFragment.newInstance()
                )

                // The PIN and change-password links open the same DefinitionsFragment as the
                // definitions link and differ only in the string passed to newInstance.
                it.screenNameKey == AppLinkEnum.PIN_APP_LINK.linkPart -> screen.fragmentsManager.navigate(
                    DefinitionsFragment.newInstance("DEFINITIONS_NAVIGATE_TO_PIN")
                )

                it.screenNameKey == AppLinkEnum.CHANGE_PASSWORD_APP_LINK.linkPart -> screen.fragmentsManager.navigate(
                    DefinitionsFragment.newInstance("DEFINITIONS_NAVIGATE_TO_CHANGE_PASSWORD")
                )

                it.screenNameKey == AppLinkEnum.FAQS_APP_LINK.linkPart -> screen.fragmentsManager.navigate(
                    FaqsCategoriesAuthenticatedFragment.newInstance()
                )

                // The terms and privacy links share TermsAndConditionsFragment and are told apart
                // by the string given to newInstance.
                it.screenNameKey == AppLinkEnum.TERMS_APP_LINK.linkPart -> screen.fragmentsManager.navigate(
                    TermsAndConditionsFragment.newInstance("GENERAL_CONDITIONS")
                )

                it.screenNameKey == AppLinkEnum.PRIVACY_APP_LINK.linkPart -> screen.fragmentsManager.navigate(
                    TermsAndConditionsFragment.newInstance("PRIVACY_POLICY")
                )

                it.screenNameKey == AppLinkEnum.CONTACTS_APP_LINK.linkPart -> screen.fragmentsManager.navigate(
                    ContactsAuthenticatedFragment.newInstance()
                )

                it.screenNameKey == AppLinkEnum.NOTIFICATIONS_APP_LINK.linkPart -> screen.fragmentsManager.navigate(
                    NotificationsFragment.newInstance()
                )
            }
            // Runs after every branch, matched or not. It also runs when fragmentsManager.navigate
            // returned false because a navigation was still running, and in that case the link is
            // not retried.
            EdenredApplication.instance.setAppLinkData(null)
        }
    }
}
