/*
 * Hosts the password recovery flow in a navigation host, opening the inputs fragment at start, and
 * closes when the toolbar's left icon is tapped; it is reachable outside the authenticated area.
 */
package pt.inm.edenred.ui.screens

import androidx.navigation.findNavController
import pt.inm.edenred.R
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.views.CustomToolbarView

class RecoverPasswordScreen: Screen() {

    override fun getLayoutResourceId(): Int = R.layout.screen_recover_password

    override fun doInitializations() {
        findNavController(R.id.recoverPasswordNavHost).navigate(R.id.recoverPasswordInputsFragment, null)
        addListener()
    }

    override fun isInAuthenticatedArea(): Boolean = false

    private fun addListener() {
        findViewById<CustomToolbarView>(R.id.recoverPasswordToolbarCustomView).setLeftIconListener { finish() }
    }

}
