/*
 * Onboarding page that inflates the same layout as the location page but sets no texts, so its
 * views keep whatever the layout itself defines.
 */
package pt.inm.edenred.ui.fragments.onboarding

import android.view.View
import pt.inm.edenred.R
import pt.inm.edenred.ui.fragments.base.BaseFragment
import pt.inm.edenred.ui.screens.OnBoardingScreen

class CardsOnBoardingPageFragment : BaseFragment<OnBoardingScreen>() {
    override fun getLayoutResourceId(): Int = R.layout.fragment_activate_location_page

    override fun doInitializations(view: View) {
    }
}
