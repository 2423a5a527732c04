package pt.inm.edenred.resources

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pt.inm.edenred.R
import java.io.File

/**
 * Every layout of the app (src/main/res/layout) inflates with the app's theme, with the views and custom views it
 * declares. The layouts that host a navigation graph (a fragment tag or container) need their own screen as host: their
 * screens' tests open them.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutsInflateTest {

    @Test
    fun everyLayoutInflatesWithTheAppTheme() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        activity.setTheme(R.style.AppTheme)
        val layouts = File("src/main/res/layout").listFiles()!!.filter { !it.readText().contains(Regex("<fragment|FragmentContainerView")) }
        val failures = layouts.map { it.name.removeSuffix(".xml") }.mapNotNull { name ->
            try {
                activity.layoutInflater.inflate(R.layout::class.java.getField(name).getInt(null), FrameLayout(activity), true)
                null
            } catch (e: Exception) {
                var cause: Throwable = e
                while (cause.cause != null && cause.cause !== cause) cause = cause.cause!!
                "$name: $cause"
            }
        }
        assertEquals(failures.joinToString("\n"), 0, failures.size)
        assertEquals(true, layouts.size > 150)
    }
}
