package pt.inm.edenred.entities.menuItem

import pt.inm.edenred.ui.screens.AuthenticatedMainScreen

/**
 * Entry of the "more options" menu: shows its title and opens its screen when tapped.
 */
abstract class MenuItem(val title: String) {

    abstract fun onItemClick(mainScreen: AuthenticatedMainScreen)
}
