package pt.inm.edenred.jobs

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import org.robolectric.Shadows.shadowOf
import pt.inm.edenred.AppHost
import pt.inm.edenred.R
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen
import pt.inm.edenred.ui.screens.SplashScreen
import java.time.Duration

/** What the wallet, payment and benefit job tests share (the shared AppHost stays as the lead keeps it). */
internal object WalletJobSupport {

    /** Lets [ms] of the host's clock pass (the app waits out its navigation animations), then settles. */
    fun pass(ms: Long = 500) {
        // idleFor moves the main looper's clock forward so posts delayed by animations run. A
        // plain settle would leave them queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        AppHost.settle()
    }

    /** Lists sized by their content get laid out here so their rows exist, as on a device screen. */
    fun laidOut(list: RecyclerView): RecyclerView {
        // The width is exact and the height is at most 4000, so a wrap_content list grows to hold
        // all its rows instead of only the rows of a default-sized frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        // The layout height is taken from the measure, so every row gets bound and becomes a
        // child.
        list.layout(0, 0, 1080, list.measuredHeight)
        return list
    }

    /** Starts the app (its splash seeds the display texts), signs in as Ana and opens the cards overview. */
    fun signedInMain(): AuthenticatedMainScreen {
        AppHost.launch(SplashScreen::class.java)
        val main = AppHost.launch(AuthenticatedMainScreen::class.java, AppHost.signIn())
        pass()
        return main
    }

    /** Swipes the cards overview to the first wallet card (the one the pay button shows for). */
    fun showFirstWalletCard(main: AuthenticatedMainScreen) {
        val pager = main.findViewById<ViewPager>(R.id.cardsViewPager)
        // The pager's page order is unknown, so each page is tried in turn. pass() lets the page
        // change settle before the pay button is read.
        for (position in 0 until pager.adapter!!.count) {
            pager.currentItem = position
            pass()
            if (main.findViewById<View>(R.id.cardsFragmentButtonPay).visibility == View.VISIBLE) return
        }
        // No page showed the pay button.
        throw AssertionError("no wallet card in the overview")
    }

    /** Taps the card the overview shows in front, which opens its details. */
    fun openCardDetails(main: AuthenticatedMainScreen) {
        val pager = main.findViewById<ViewPager>(R.id.cardsViewPager)
        // ViewPager children are not kept in adapter order. The adapter position sits in the
        // private LayoutParams field "position", read here by reflection.
        val position = ViewPager.LayoutParams::class.java.getDeclaredField("position").apply { isAccessible = true }
        (0 until pager.childCount).map { pager.getChildAt(it) }
            .first { position.getInt(it.layoutParams) == pager.currentItem }.performClick()
        pass()
    }

    /** The texts a view shows, in tree order. */
    fun texts(view: View): List<String> = when {
        // A hidden or gone view adds nothing, and neither do its children, even if they are marked
        // visible.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        // Depth first, so the list follows the order of the view tree.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
