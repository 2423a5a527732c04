package pt.inm.edenred

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pt.inm.edenred.ui.screens.LoginWithEmailScreen
import pt.inm.edenred.views.InputView
import pt.inm.edenred.ui.screens.base.Screen
import java.time.Duration

/**
 * What the job tests share: the host's main looper run until the app settles (requests and database work answer from
 * other threads),
 * a screen started as the app starts it, text typed into the app's input views, and a session signed in through
 * the app's own e-mail login against the stand-in server (which the test starts).
 */
object AppHost {

    /**
     * Runs the main looper until, for about half a second, nothing has been posted to it and no Volley dispatcher is
     * at work (a request in flight answers later on the main looper), or 15 s have passed.
     */
    fun settle() {
        // A busy background thread counts like a non-idle looper.
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 15_000
        // quiet counts consecutive quiet checks. Any posted work or busy thread resets it, so 10
        // checks of 50 ms each is about half a second of calm.
        var quiet = 0
        // The 15 s deadline stops an app that never goes quiet from hanging the test. settle()
        // then returns without failing.
        while (quiet < 10 && System.currentTimeMillis() < deadline) {
            if (looper.isIdle && !requestsInFlight()) quiet++ else quiet = 0
            // Runs whatever is queued now, including answers that background threads have posted
            // since the last pass.
            looper.idle()
            Thread.sleep(50)
        }
    }

    /** A Volley dispatcher not waiting for work, or another thread running the app's code (doAsync, database). */
    private fun requestsInFlight() = Thread.getAllStackTraces().any { (thread, stack) ->
        thread !== Looper.getMainLooper().thread &&
            (thread.javaClass.name.startsWith("com.android.volley.") && thread.state != Thread.State.WAITING ||
                stack.any { it.className.startsWith("pt.inm.edenred.") })
    }

    /** settle(), then the clock moved on past the app's navigation and transition delays, and settle() again. */
    fun settlePastDelays() {
        settle()
        // Only delayed posts due within 600 ms of the looper clock run here. The settle() after
        // them runs the work they start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        settle()
    }

    /** Opens the row at this position of "more options", from the main screen's menu bar. */
    fun openMoreOption(main: Activity, position: Int) {
        main.findViewById<android.view.View>(R.id.authenticatedMainMoreOptionsMenuButton).performClick()
        settlePastDelays()
        // getChildAt counts laid-out rows from the first visible one, so position matches the
        // adapter position only while the list is unscrolled.
        main.findViewById<RecyclerView>(R.id.moreOptionList).getChildAt(position).performClick()
        settlePastDelays()
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T {
        // setup() drives the activity through create, start, post-create, resume and visible, as a
        // launch would.
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        settle()
        return activity
    }

    /** The texts a person sees under a view, in the order its tree reads: each shown TextView's, with its parents'. */
    fun shownTexts(view: android.view.View): List<String> = when {
        // isShown is false if the view or any ancestor is hidden, so hidden subtrees add nothing.
        !view.isShown -> emptyList()
        // Blank texts are dropped.
        view is android.widget.TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The activity the app asked to start next from this one (its class name), or null. */
    fun nextScreen(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** Types into an InputView (or any view holding an EditText) the way a user would. */
    fun type(activity: Activity, @IdRes inputId: Int, text: String) {
        // An id naming neither an EditText nor an InputView throws ClassCastException.
        val view = activity.findViewById<android.view.View>(inputId)
        (view as? EditText ?: (view as InputView).inputEditText).setText(text)
    }

    /** Signs in through LoginWithEmailScreen and returns the screen the app opens after it. */
    fun signIn(email: String = "ana.silva@example.com", password: String = "Senha123!"): Intent? {
        val screen: Screen = launch(LoginWithEmailScreen::class.java)
        type(screen, R.id.loginWithEmailEmailInputView, email)
        type(screen, R.id.loginWithEmailPasswordInputView, password)
        screen.findViewById<android.view.View>(R.id.loginWithEmailButton).performClick()
        // Waits for the login request, so StandInServer must already be running.
        settle()
        // Reading the intent removes it from Robolectric's queue. This is null if login opened
        // nothing.
        return nextScreen(screen)
    }
}
