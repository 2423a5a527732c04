package pt.inm.edenred.entities.menuItem

import pt.inm.edenred.ui.screens.AuthenticatedMainScreen

/**
 * Entry of the more options menu: its title, and what tapping it opens in the main screen.
 */
abstract class MenuItem(val title: String) {

    /**
     * Called on tap, with the screen that shows the menu.
     */
    abstract fun onItemClick(mainScreen: AuthenticatedMainScreen)
}
