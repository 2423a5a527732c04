/*
 * Types keys one at a time into a fresh EditText carrying AutoFormatInputWatcher, then checks both
 * the formatted text and the last value the watcher passed to its callback.
 */
package pt.inm.edenred.custom

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The amount fields of payment and recharge: typed keys become a comma-separated amount with two decimals at most.
 */
@RunWith(RobolectricTestRunner::class)
class AutoFormatInputWatcherTest {

    private val validated = arrayListOf<String>()

    /**
     * Each key is inserted at the cursor, so the watcher sees every edit as it would during
     * typing. The validated list belongs to the test instance, so it collects the callbacks from
     * every type call in one test.
     */
    private fun type(keys: String): String {
        val editText = EditText(RuntimeEnvironment.getApplication())
        editText.addTextChangedListener(AutoFormatInputWatcher(editText, 9) { validated.add(it) })
        keys.forEach { editText.text.insert(editText.selectionStart, it.toString()) }
        return editText.text.toString()
    }

    @Test
    fun aDotBecomesACommaAndOnlyTwoDecimalsStay() {
        // The dot turns into a comma, and the 9 would be a third decimal, so it is dropped.
        assertEquals("12,50", type("12.509"))
        assertEquals("12,50", validated.last())
    }

    @Test
    fun aSecondSeparatorIsRefused() {
        // Once the comma is in, the dot is refused and the 1 still follows it.
        assertEquals("3,1", type("3,.1"))
    }
}
