/*
 * Menu entry that, on click, passes a new profile fragment to the authenticated main screen's
 * navigate call.
 */
package pt.inm.edenred.entities.menuItem

import pt.inm.edenred.ui.fragments.authenticated.ProfileFragment
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen

class ProfileMoreOptionItem(title: String) : MenuItem(title) {

    override fun onItemClick(mainScreen: AuthenticatedMainScreen) {
        mainScreen.navigate(ProfileFragment.newInstance())
    }
}
