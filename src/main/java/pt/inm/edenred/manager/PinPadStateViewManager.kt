/*
 * Connects the clickable controls of a PinPadGridView to an INumericKeyboardClickListener and
 * toggles the selected state of a row of PIN indicator views. The init block registers every click
 * handler once, when the manager is built, so the listener must be ready before construction.
 * After that, the caller drives the indicators through selector. Ten digit labels report their
 * displayed text, and the recover and back layouts map to recoverPassword and clearLastDigit.
 */
package pt.inm.edenred.manager

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import pt.inm.edenred.R
import pt.inm.edenred.interfaces.INumericKeyboardClickListener
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.views.PinPadGridView

/**
 * The PinPadStateViewManager manages the PinPad State View
 */
class PinPadStateViewManager(screen: Screen, pinPadGridView: PinPadGridView, private var listener: INumericKeyboardClickListener) :
    BaseManager<Screen>(screen) {

    /**
     * Four indicator views, one per PIN position, looked up once from the grid, so valid positions
     * for selector are 0 to 3.
     */
    private val listSelector = arrayOf<View>(
        pinPadGridView.findViewById(R.id.pinPadCustomViewCheckPinOneImage),
        pinPadGridView.findViewById(R.id.pinPadCustomViewCheckPinTwoImage),
        pinPadGridView.findViewById(R.id.pinPadCustomViewCheckPinThreeImage),
        pinPadGridView.findViewById(R.id.pinPadCustomViewCheckPinFourImage))

    init {
        // The array is local because only the click listeners created below need to hold on to
        // each label.
        val listNumbers = arrayOf(
            pinPadGridView.findViewById<AppCompatTextView>(R.id.pinPadKeyboardLayoutZeroLabel),
            pinPadGridView.findViewById(R.id.pinPadKeyboardLayoutOneLabel),
            pinPadGridView.findViewById(R.id.pinPadKeyboardLayoutTwoLabel),
            pinPadGridView.findViewById(R.id.pinPadKeyboardLayoutThreeLabel),
            pinPadGridView.findViewById(R.id.pinPadKeyboardLayoutFourLabel),
            pinPadGridView.findViewById(R.id.pinPadKeyboardLayoutFiveLabel),
            pinPadGridView.findViewById(R.id.pinPadKeyboardLayoutSixLabel),
            pinPadGridView.findViewById(R.id.pinPadKeyboardLayoutSevenLabel),
            pinPadGridView.findViewById(R.id.pinPadKeyboardLayoutEightLabel),
            pinPadGridView.findViewById(R.id.pinPadKeyboardLayoutNineLabel)
        )

        // Each lambda captures its own label, so the value sent to clickNumber is whatever text
        // that label shows, for example "7" for the seven key.
        for (number in listNumbers) {
            number.setOnClickListener {
                listener.clickNumber(number.text.toString())
            }
        }

        pinPadGridView.findViewById<ConstraintLayout>(R.id.pinPadKeyboardLayoutRecoverConstraintLayout).setOnClickListener {
            listener.recoverPassword()
        }

        pinPadGridView.findViewById<ConstraintLayout>(R.id.pinPadKeyboardLayoutBackConstraintLayout).setOnClickListener {
            listener.clearLastDigit()
        }
    }


    /**
     * Selects new digit in StateView
     *
     * @param pos      position to select
     * @param selected is on or off
     */
    fun selector(pos: Int, selected: Boolean) {
        // Positions outside the array are ignored instead of throwing, so pos -1 or pos 4 changes
        // nothing.
        if (pos >= 0 && pos < listSelector.size) {
            listSelector[pos].isSelected = selected
        }
    }


    fun clearAllDigits() {

    }

}
