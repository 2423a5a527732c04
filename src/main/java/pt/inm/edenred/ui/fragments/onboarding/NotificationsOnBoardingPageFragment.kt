/*
 * Onboarding page about notifications. It inflates its layout and, once the view exists, sets the
 * header and sub-header from StringsManager keys.
 */
package pt.inm.edenred.ui.fragments.onboarding

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import pt.inm.edenred.R
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.fragments.base.BaseFragment
import pt.inm.edenred.ui.screens.OnBoardingScreen

class NotificationsOnBoardingPageFragment : BaseFragment<OnBoardingScreen>() {

    override fun getLayoutResourceId(): Int = R.layout.fragment_notifications_on_boarding_page

    override fun doInitializations(view: View) {

        // Uses requireView, so this must run only while the fragment has a view; otherwise
        // requireView throws.
        requireView().findViewById<AppCompatTextView>(R.id.notificationsOnBoardingPageHeader).text = StringsManager.getString("notification_onboarding_header")

        requireView().findViewById<AppCompatTextView>(R.id.notificationsOnBoardingPageSubHeader).text = StringsManager.getString("notification_onboarding_subheader")
    }

    companion object {

        /**
         * Plain factory that returns a new page with no arguments.
         */
        fun newInstance() : NotificationsOnBoardingPageFragment {
            return NotificationsOnBoardingPageFragment()
        }

    }

}
