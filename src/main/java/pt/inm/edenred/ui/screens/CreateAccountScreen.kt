/*
 * Shows the account-creation layout outside the authenticated area. Its only behaviour is the
 * toolbar's left icon, which finishes the activity.
 */
package pt.inm.edenred.ui.screens

import kotlinx.android.synthetic.main.screen_create_account.*
import pt.inm.edenred.R
import pt.inm.edenred.ui.screens.base.Screen

class CreateAccountScreen : Screen() {
    override fun isInAuthenticatedArea(): Boolean = false

    override fun getLayoutResourceId(): Int = R.layout.screen_create_account

    override fun doInitializations() {
        addListener()
    }

    private fun addListener() {
        createAccountToolbarCustomView.setLeftIconListener { finish() }
    }
}
