/*
 * Shows the change-password layout in the authenticated area, and its only setup links the
 * toolbar's left icon to the back action.
 */
package pt.inm.edenred.ui.screens

import kotlinx.android.synthetic.main.screen_change_password.*
import pt.inm.edenred.R
import pt.inm.edenred.ui.screens.base.Screen

class ChangePasswordScreen : Screen() {

    override fun isInAuthenticatedArea(): Boolean {
        return true
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.screen_change_password
    }

    override fun doInitializations() {
        savePasswordCustomToolbarView.setLeftIconListener {
            onBackPressed()
        }
    }
}
