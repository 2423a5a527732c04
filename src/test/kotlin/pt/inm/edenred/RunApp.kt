package pt.inm.edenred

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/**
 * Not a test: starts the app as a person would, under Robolectric, with the stand-in server running in-process.
 * It launches the manifest's launcher activity (or the deep link given as -Dapp.link=…), follows each activity the app
 * starts, lets the main looper and the requests run until the app settles, and prints the activity and fragments
 * showing with their view tree and texts. Excluded from normal runs; start it with  mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner::class)
class RunApp {
    @Test
    fun launch() {
        StandInServer.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            var intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: error("no launcher activity in the manifest")
            // setData changes the launcher intent itself, so the launcher activity receives the
            // link.
            System.getProperty("app.link")?.let { intent = intent.setData(android.net.Uri.parse(it)) }
            var activity = start(intent)
            while (true) {
                settle()
                // Checks the current activity first, then the application, for starts made from
                // the app context. The loop stops when neither has started anything.
                val next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity ?: break
                // An intent with no component is meant for another app. It is printed, not
                // followed, and the loop checks again from the same activity.
                if (next.component == null) {
                    println("Asked the system for ${next.action} ${next.data ?: ""} (outside the app)")
                    continue
                }
                println("Started ${next.component?.className}")
                activity = start(next)
            }
            println("Showing activity: ${activity.javaClass.name}")
            (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.forEach { printFragment(it, "  ") }
            // The !! fails if the activity never set a content view.
            dump(activity.window.decorView.findViewById<View>(android.R.id.content)!!, "  ")
        } finally {
            StandInServer.stop()
        }
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Runs the main looper until nothing has been posted to it for a second (requests answer on other threads). */
    private fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        var quiet = 0
        // With no time limit, it returns only after 20 quiet checks in a row, about one second.
        // Unlike AppHost.settle(), it does not look at other threads.
        while (quiet < 20) {
            if (looper.isIdle) quiet++ else quiet = 0
            looper.idle()
            Thread.sleep(50)
        }
    }

    private fun printFragment(fragment: Fragment, indent: String) {
        println("${indent}Fragment: ${fragment.javaClass.name}")
        fragment.childFragmentManager.fragments.forEach { printFragment(it, "$indent  ") }
    }

    private fun dump(view: View, indent: String) {
        // Invisible and gone views are skipped with their whole subtree.
        if (view.visibility != View.VISIBLE) return
        // getResourceEntryName throws for ids not in the resources, such as generated ones.
        // runCatching turns that into no name.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), "$indent  ")
    }
}
