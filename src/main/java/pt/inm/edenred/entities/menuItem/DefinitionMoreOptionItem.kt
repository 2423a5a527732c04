/*
 * Menu entry that, on click, passes a new definitions fragment to the authenticated main screen's
 * navigate call.
 */
package pt.inm.edenred.entities.menuItem

import pt.inm.edenred.ui.fragments.authenticated.DefinitionsFragment
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen

class DefinitionMoreOptionItem(
        title: String
) : MenuItem(title) {

    override fun onItemClick(mainScreen: AuthenticatedMainScreen) {
        mainScreen.navigate(DefinitionsFragment.newInstance())
    }
}
