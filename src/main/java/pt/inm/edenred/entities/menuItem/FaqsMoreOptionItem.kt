/*
 * Menu entry that, on click, passes a new FAQ categories fragment to the authenticated main
 * screen's navigate call.
 */
package pt.inm.edenred.entities.menuItem

import pt.inm.edenred.ui.fragments.faqs.authenticated.FaqsCategoriesAuthenticatedFragment
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen

class FaqsMoreOptionItem(title: String) : MenuItem(title) {

    override fun onItemClick(mainScreen: AuthenticatedMainScreen) {
        mainScreen.navigate(FaqsCategoriesAuthenticatedFragment.newInstance())
    }
}
