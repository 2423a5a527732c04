/*
 * Shows a four-page swipeable introduction and, when the user finishes or skips it, asks the
 * presenter to apply onboarding and then navigates onward with the login and header data carried
 * in the launching intent. initPresenters creates the presenter. doExecuteRequestInitializations
 * attaches the pager adapter, sets the localized texts and wires the listeners. On the last page
 * the page-change listener swaps the "next" label for the start button. The presenter reports back
 * through onApplyOnBoardingSuccess, which marks the login data as onboarded before navigating.
 */
package pt.inm.edenred.ui.screens

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import java.util.ArrayList
import kotlinx.android.synthetic.main.screen_on_boarding.*
import pt.inm.edenred.R
import pt.inm.edenred.extensions.invisible
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.helpers.navigateAfterLogin
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.http.edenred.entities.response.LoginResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.register.OnBoardingPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.register.IOnBoardingPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.register.IOnBoardingPresenterListener
import pt.inm.edenred.ui.fragments.base.BaseFragment
import pt.inm.edenred.ui.fragments.onboarding.ActivateLocationOnBoardingPageFragment
import pt.inm.edenred.ui.fragments.onboarding.BestDiscountsOnBoardingPageFragment
import pt.inm.edenred.ui.fragments.onboarding.MbwayAppOnBoardingPageFragment
import pt.inm.edenred.ui.fragments.onboarding.NotificationsOnBoardingPageFragment
import pt.inm.edenred.ui.screens.base.ExecuteRequestScreen
import pt.inm.edenred.ui.screens.base.Screen

class OnBoardingScreen : ExecuteRequestScreen(), IOnBoardingPresenterListener {

    //region CONSTANTS
    companion object {
        /**
         * Intent extra keys that the launching code must use, so that the lazy properties below
         * can read the parcelables back.
         */
        const val LOGIN_RESPONSE_DATA_EXTRA = "LoginResponseDataExtra"
        const val HEADER_RESPONSE_DATA_EXTRA = "HeaderResponseDataExtra"

        /**
         * These are both the SparseArray keys in the adapter and the ViewPager positions, so they
         * must stay contiguous from zero. getCount returns the array size, so a gap would make
         * getItem look up a missing key and fail the cast.
         */
        private const val ACTIVATE_LOCATION = 0
        private const val BEST_DISCOUNTS = 1
        private const val NOTIFICATION_PAGE = 2
        private const val MBWAY_APP = 3
    }
    //endregion

    //region PRIVATE ATTRIBUTES
    private lateinit var onBoardingPresenter: IOnBoardingPresenter
    //endregion

    //region INITIALIZATION
    val loginResponseData: LoginResponseData? by lazy {
        // Read once, on first access. If the extra is absent this is null, and
        // onApplyOnBoardingSuccess then skips the flag and passes null on.
        intent.getParcelableExtra<LoginResponseData>(LOGIN_RESPONSE_DATA_EXTRA)
    }

    val headerResponseData: EdenredHeaderResponseData? by lazy {
        intent.getParcelableExtra<EdenredHeaderResponseData>(HEADER_RESPONSE_DATA_EXTRA)
    }
    //endregion

    //region BASE METHODS
    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // The click listeners read this lateinit field, so it must be assigned before any tap, or
        // Kotlin throws UninitializedPropertyAccessException.
        onBoardingPresenter = OnBoardingPresenter(this, requestContextGroup)
        presenters.add(onBoardingPresenter)
    }

    override fun doExecuteRequestInitializations() {
        val screen = this

        onBoardingViewPager.adapter = OnBoardingPagerAdapter(screen, supportFragmentManager)
        // The page listener only reacts to page changes, so the starting state for a non-last page
        // is set here by hand.
        completeCreateAccountResumeStartButton.invisible()
        completeCreateAccountResumeNextLabel.visible()
        completeCreateAccountResumeNextLabel.text = StringsManager.getString("next_text")
        onBoardingSkipLabel.text = StringsManager.getString("onboarding_skip")
        completeCreateAccountResumeStartButton.text = StringsManager.getString("onboarding_start")

        addListener()
    }
    //endregion

    //region IONBOARDINGPRESENTERLISTENER METHODS
    override fun onApplyOnBoardingSuccess(customerResponseData: CustomerResponseData) {
        // The flag is set on the same object handed to navigateAfterLogin, so the navigation
        // receives it already marked as applied.
        loginResponseData?.onBoardApplied = true
        navigateAfterLogin(loginResponseData, headerResponseData)
    }
    //endregion

    //region PRIVATE METHODS
    private fun addListener() {
        val screen = this

        completeCreateAccountResumeNextLabel.setOnClickListener {
            // The label is hidden on MBWAY_APP, so this only advances from the first three pages,
            // e.g. from BEST_DISCOUNTS (1) to NOTIFICATION_PAGE (2).
            onBoardingViewPager.currentItem += 1
        }

        completeCreateAccountResumeStartButton.setOnClickListener {
            // Finishing and skipping both go through the same presenter call, so both end in
            // onApplyOnBoardingSuccess.
            onBoardingPresenter.applyOnBoarding()
        }

        onBoardingSkipLabel.setOnClickListener {
            onBoardingPresenter.applyOnBoarding()
        }

        // The object is registered with addOnPageChangeListener, so only its OnPageChangeListener
        // overrides are called here.
        onBoardingViewPager.addOnPageChangeListener(object : TabLayout.ViewPagerOnTabSelectedListener(onBoardingViewPager), ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Only position 3 shows the start button. Positions 0 to 2 show the "next" label
                // instead, so exactly one of the two is visible.
                if (position == MBWAY_APP) {
                    screen.completeCreateAccountResumeStartButton.visible()
                    screen.completeCreateAccountResumeNextLabel.invisible()
                } else {
                    screen.completeCreateAccountResumeStartButton.invisible()
                    screen.completeCreateAccountResumeNextLabel.visible()
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }
    //endregion

    //region IBASEACTIVITY METHODS
    override fun getExecuteRequestLayoutResourceId(): Int {
        return R.layout.screen_on_boarding
    }

    override fun isInAuthenticatedArea(): Boolean {
        return true
    }
    //endregion

    //region INNER CLASSES
    inner class OnBoardingPagerAdapter(private val screen: Screen, fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        //region PRIVATE ATTRIBUTES
        private val fragmentsArray = SparseArray<BaseFragment<OnBoardingScreen>>()
        //endregion

        //region INITIALIZATION
        init {
            // All four fragments are built eagerly when the adapter is constructed and kept in the
            // array. getItem hands out these same instances instead of creating new ones.
            fragmentsArray.put(ACTIVATE_LOCATION, ActivateLocationOnBoardingPageFragment.newInstance())
            fragmentsArray.put(BEST_DISCOUNTS, BestDiscountsOnBoardingPageFragment.newInstance())
            fragmentsArray.put(NOTIFICATION_PAGE, NotificationsOnBoardingPageFragment.newInstance())
            fragmentsArray.put(MBWAY_APP, MbwayAppOnBoardingPageFragment.newInstance())
        }
        //endregion

        //region GETTERS METHODS
        fun getScreen(): Screen {
            return screen
        }
        //endregion

        //region BASE METHODS
        override fun getItem(position: Int): Fragment {
            return fragmentsArray.get(position) as Fragment
        }

        override fun getCount(): Int {
            // Always 4 with the puts above.
            return fragmentsArray.size()
        }
        //endregion
    }
    //endregion
}
