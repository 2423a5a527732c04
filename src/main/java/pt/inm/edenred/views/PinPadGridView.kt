/*
 * Custom ConstraintLayout that inflates the pin pad layout into itself when built, then sets the
 * check-pin label's text from StringsManager under the key "insert_new_pin".
 */
package pt.inm.edenred.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import pt.inm.edenred.R
import pt.inm.edenred.manager.database.StringsManager

class PinPadGridView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        createLayout(context)
        // The label lookup has to follow inflation, because the label exists only once the layout
        // is attached to this view.
        findViewById<AppCompatTextView>(R.id.pinPadCustomViewCheckPinLabel).text = StringsManager.getString("insert_new_pin")
    }

    private fun createLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.pin_pad_custom_view, this, true)
    }
}
