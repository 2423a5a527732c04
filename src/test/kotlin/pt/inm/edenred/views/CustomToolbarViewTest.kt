package pt.inm.edenred.views

import android.graphics.Color
import androidx.appcompat.widget.AppCompatTextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pt.inm.edenred.R

/**
 * The toolbar reads its attributes by index (3 title, 4 title colour), so the order of the
 * CustomToolbarView attributes in attrs.xml decides what each one sets.
 */
@RunWith(RobolectricTestRunner::class)
class CustomToolbarViewTest {

    @Test
    fun titleAndTitleColourComeFromTheirAttributes() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.ctvTitle, "Cartões")
            .addAttribute(R.attr.ctvTitleColor, "#FF0000")
            .build()

        val toolbar = CustomToolbarView(RuntimeEnvironment.getApplication(), attrs)

        val title = toolbar.findViewById<AppCompatTextView>(R.id.toolbarCustomViewTitleLabel)!!
        assertEquals("Cartões", title.text.toString())
        assertEquals(Color.RED, title.currentTextColor)
    }
}
