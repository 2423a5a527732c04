package pt.inm.edenred.manager

import pt.inm.edenred.ui.screens.base.Screen

/**
 * Holds the screen a manager works on and a log tag taken from the concrete subclass name.
 */
abstract class BaseManager<S : Screen>(val screen: S) {
    protected val logTag = this.javaClass.simpleName
}
