/*
 * Menu entry that, on click, builds a terms fragment from its stored typeTerm and passes it to
 * navigate.
 */
package pt.inm.edenred.entities.menuItem

import pt.inm.edenred.ui.fragments.TermsAndConditionsFragment
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen

class TermsAndConditionsItem(title: String, val typeTerm: String) : MenuItem(title) {

    override fun onItemClick(mainScreen: AuthenticatedMainScreen) {
        mainScreen.navigate(TermsAndConditionsFragment.newInstance(typeTerm))
    }
}
