/*
 * Menu entry that, on click, passes a new authenticated contacts fragment to the main screen's
 * navigate call.
 */
package pt.inm.edenred.entities.menuItem

import pt.inm.edenred.ui.fragments.ContactsAuthenticatedFragment
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen

class ContactsMoreOptionItem(title: String) : MenuItem(title) {

    override fun onItemClick(mainScreen: AuthenticatedMainScreen) {
        mainScreen.navigate(ContactsAuthenticatedFragment.newInstance())
    }
}
