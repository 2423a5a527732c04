package pt.inm.edenred.manager

import pt.inm.edenred.ui.screens.base.Screen

/**
 * Holds the screen a manager works on and a log tag taken from the concrete subclass name.
 */
abstract class BaseManager<S : Screen>(@get:JvmName("screenProperty") val screen: S) {
    // Some managers call getScreen(); the JVM name above keeps the property's getter apart.
    fun getScreen(): S = screen

    protected val logTag = this.javaClass.simpleName
}
