/*
 * Shows a layout inside the authenticated area whose toolbar left icon closes the screen, and
 * exposes two query parameters, "code" and "userId", read from the launching intent's data URI.
 * Both properties recompute on every access rather than caching.
 */
package pt.inm.edenred.ui.screens

import kotlinx.android.synthetic.main.screen_new_password.*

import pt.inm.edenred.R
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.webrequests.utils.DLog

class NewPasswordScreen : Screen() {

    override fun getLayoutResourceId() = R.layout.screen_new_password
    override fun isInAuthenticatedArea() = true

    companion object
    {
        private const val SCHEMA_CODE_PARAMETER_NAME = "code"
        private const val SCHEMA_USER_ID_PARAMETER_NAME = "userId"
    }

    override fun doInitializations() {
        newPasswordCustomToolbarView.setLeftIconListener {
            finish()
        }
    }

    /**
     * Yields null when the intent carries no data URI or the URI lacks a "code" parameter; the log
     * records only whether it was found.
     */
    val code: String? get()
    {
        val dataIntent = intent.data

        val code = dataIntent?.getQueryParameter(SCHEMA_CODE_PARAMETER_NAME)

        DLog.e(logTag, "handleSchema() code present = ${code != null}")

        return code
    }

    // Named apart from Context's own getUserId()
    val linkUserId: String? get()
    {
        val dataIntent = intent.data

        val userId = dataIntent?.getQueryParameter(SCHEMA_USER_ID_PARAMETER_NAME)

        DLog.e(logTag, "handleSchema() userId = $userId")

        return userId
    }
}
