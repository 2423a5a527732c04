/*
 * Menu entry that, on click, passes a new points fragment to the authenticated main screen's
 * navigate call.
 */
package pt.inm.edenred.entities.menuItem

import pt.inm.edenred.ui.fragments.authenticated.PointsFragment
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen

class PointsMoreOptionsItem(title: String) : MenuItem(title) {

    override fun onItemClick(mainScreen: AuthenticatedMainScreen) {
        mainScreen.navigate(PointsFragment.newInstance())
    }
}
