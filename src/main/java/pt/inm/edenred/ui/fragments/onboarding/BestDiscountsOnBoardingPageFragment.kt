/*
 * Onboarding page about discounts. It inflates its layout and, once the view is initialised, sets
 * its header and sub-header from StringsManager keys.
 */
package pt.inm.edenred.ui.fragments.onboarding

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import pt.inm.edenred.R
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.fragments.base.BaseFragment
import pt.inm.edenred.ui.screens.OnBoardingScreen

class BestDiscountsOnBoardingPageFragment : BaseFragment<OnBoardingScreen>() {

    override fun getLayoutResourceId(): Int = R.layout.fragment_best_discounts_on_boarding_page

    override fun doInitializations(view: View) {
        requireView().findViewById<AppCompatTextView>(R.id.bestDiscountsOnBoardingHeader).text = StringsManager.getString("onboarding_best_discounts_header")

        requireView().findViewById<AppCompatTextView>(R.id.bestDiscountsOnBoardingSubHeader).text = StringsManager.getString("onboarding_best_discounts_subheader")


    }

    companion object {

        /**
         * Returns a new page with no arguments set. All of its text comes from doInitializations
         * after the view exists, so nothing has to be passed in here.
         */
        fun newInstance() : BestDiscountsOnBoardingPageFragment {
            return BestDiscountsOnBoardingPageFragment()
        }

    }

}
