/*
 * Onboarding page about protecting the app. It inflates its own layout and fills two text views
 * from StringsManager keys.
 */
package pt.inm.edenred.ui.fragments.onboarding

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import pt.inm.edenred.R
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.fragments.base.BaseFragment
import pt.inm.edenred.ui.screens.OnBoardingScreen

class ProtectAppOnBoardingPageFragment : BaseFragment<OnBoardingScreen>() {

    override fun getLayoutResourceId(): Int = R.layout.fragment_protect_app_page

    override fun doInitializations(view: View) {
        // These are the activeLocation view ids, so fragment_protect_app_page must contain views
        // with those ids or the lookup fails.
        requireView().findViewById<AppCompatTextView>(R.id.activeLocationHeader).text = StringsManager.getString("protect_app_on_boarding_header")

        requireView().findViewById<AppCompatTextView>(R.id.activeLocationSubHeader).text = StringsManager.getString("protect_app_on_boarding_sub_header")

    }

    companion object {

        /**
         * Returns a new page with no arguments.
         */
        fun newInstance() : ProtectAppOnBoardingPageFragment {
            return ProtectAppOnBoardingPageFragment()
        }

    }

}
