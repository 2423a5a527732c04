/*
 * Onboarding page about turning on location. It inflates its layout and fills the header and
 * sub-header with texts from StringsManager, looked up by key.
 */
package pt.inm.edenred.ui.fragments.onboarding

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import pt.inm.edenred.R
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.fragments.base.BaseFragment
import pt.inm.edenred.ui.screens.OnBoardingScreen

class ActivateLocationOnBoardingPageFragment : BaseFragment<OnBoardingScreen>() {

    override fun getLayoutResourceId(): Int = R.layout.fragment_activate_location_page

    override fun doInitializations(view: View) {
        requireView().findViewById<AppCompatTextView>(R.id.activeLocationHeader).text = StringsManager.getString("activate_location_header")

        requireView().findViewById<AppCompatTextView>(R.id.activeLocationSubHeader).text = StringsManager.getString("activate_location_page_sub_header")


    }

    companion object {

        /**
         * Factory with no arguments. It returns a plain new instance, so the page holds no state
         * beyond what doInitializations sets.
         */
        fun newInstance() : ActivateLocationOnBoardingPageFragment {
            return ActivateLocationOnBoardingPageFragment()
        }

    }

}
