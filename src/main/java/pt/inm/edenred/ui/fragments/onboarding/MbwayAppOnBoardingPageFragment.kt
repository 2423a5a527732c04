/*
 * Onboarding page for the Mbway app topic. It inflates its layout and fills the header and
 * sub-header with StringsManager texts, looked up by key.
 */
package pt.inm.edenred.ui.fragments.onboarding

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import pt.inm.edenred.R
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.fragments.base.BaseFragment
import pt.inm.edenred.ui.screens.OnBoardingScreen

class MbwayAppOnBoardingPageFragment : BaseFragment<OnBoardingScreen>() {

    override fun getLayoutResourceId(): Int = R.layout.fragment_mbway_page

    override fun doInitializations(view: View) {
        requireView().findViewById<AppCompatTextView>(R.id.mbwayAppHeader).text = StringsManager.getString("mbway_on_boarding_header")

        requireView().findViewById<AppCompatTextView>(R.id.mbwayAppSubHeader).text = StringsManager.getString("mbway_on_boarding_sub_header")

    }

    companion object {

        /**
         * Returns a new page without arguments, so nothing has to be restored before
         * doInitializations fills the texts.
         */
        fun newInstance() : MbwayAppOnBoardingPageFragment {
            return MbwayAppOnBoardingPageFragment()
        }

    }

}
