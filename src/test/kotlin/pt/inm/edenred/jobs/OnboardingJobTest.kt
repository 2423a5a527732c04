/*
 * Checks that a customer flagged as not yet onboarded is sent to the onboarding pages after
 * sign-in, and that tapping start opens the main screen and marks onboarding applied on
 * StandInServer. The customer object is taken from the store before the flow and read again after
 * it, so it shows what the server changed.
 */
package pt.inm.edenred.jobs

import android.view.View
import androidx.viewpager.widget.ViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pt.inm.edenred.AppHost
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen
import pt.inm.edenred.ui.screens.OnBoardingScreen
import standin.server.StandInServer
import standin.server.bool

/** A customer who has not seen the onboarding gets its pages after signing in, and starting the app applies it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EdenredApplication::class)
class OnboardingJobTest {

    @After
    fun stopServer() = StandInServer.stop()

    @Test
    fun onboardingPagesEndInTheMainScreenAndAreAppliedAtTheServer() {
        StandInServer.start()
        val ana = StandInServer.store.customerByEmail("ana.silva@example.com")!!
        // Cleared before signing in, so the sign-in answer sends the customer to onboarding.
        ana.addProperty("_onBoardApplied", false)

        val next = AppHost.signIn()!!
        assertEquals(OnBoardingScreen::class.java.name, next.component!!.className)
        val screen = AppHost.launch(OnBoardingScreen::class.java, next)
        val pager = screen.findViewById<ViewPager>(R.id.onBoardingViewPager)
        // Three taps move the pager from page 0 to page 3, the last one, where the start button
        // appears.
        repeat(3) {
            screen.findViewById<View>(R.id.completeCreateAccountResumeNextLabel).performClick()
            AppHost.settle()
        }
        assertEquals(3, pager.currentItem)
        val start = screen.findViewById<View>(R.id.completeCreateAccountResumeStartButton)
        assertEquals(View.VISIBLE, start.visibility)

        start.performClick()
        AppHost.settle()

        assertEquals(AuthenticatedMainScreen::class.java.name, AppHost.nextScreen(screen)!!.component!!.className)
        // ana is the stored object itself, so this reads the value the server wrote.
        assertTrue(ana.bool("_onBoardApplied"))
    }
}
