/*
 * A static explanation screen in the authenticated area. It only sets the toolbar and six title
 * and description texts from StringsManager, and its back icon behaves like the system back.
 */
package pt.inm.edenred.ui.screens

import androidx.appcompat.widget.AppCompatTextView
import pt.inm.edenred.R
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.views.CustomToolbarView

/**
 * Explains how points and medals are earned: conquered medals, renewable medals and points per
 * transaction. Opened from the info option of PointsFragment's toolbar.
 */
class AboutPointsScreen : Screen() {

    /**
     * The texts are read from StringsManager once, when the screen is set up, and are not
     * refreshed afterwards.
     */
    override fun doInitializations() {
        findViewById<CustomToolbarView>(R.id.aboutPointsToolbarCustomView).apply {
            setTitle(StringsManager.getString("about_points_title"))
            setLeftIconListener { onBackPressed() }
        }

        findViewById<AppCompatTextView>(R.id.aboutPointsConquerTitle).text = StringsManager.getString("about_points_title_conquer")
        findViewById<AppCompatTextView>(R.id.aboutPointsConquerDescription).text = StringsManager.getString("about_points_description_conquer")
        findViewById<AppCompatTextView>(R.id.aboutPointsRenewTitle).text = StringsManager.getString("about_points_title_renew")
        findViewById<AppCompatTextView>(R.id.aboutPointsRenewDescription).text = StringsManager.getString("about_points_description_renew")
        findViewById<AppCompatTextView>(R.id.aboutPointsTransactionTitle).text = StringsManager.getString("about_points_title_transaction")
        findViewById<AppCompatTextView>(R.id.aboutPointsTransactionDescription).text = StringsManager.getString("about_points_description_transaction")
    }

    override fun isInAuthenticatedArea(): Boolean = true

    override fun getLayoutResourceId(): Int = R.layout.screen_about_points
}
