/*
 * An InputView that inflates a code-entry layout. Once onFocusChangeListenerElevation is called,
 * it raises its text input layout by a dimension resource while the edit text has focus and drops
 * the elevation to zero when focus leaves.
 */
package pt.inm.edenred.views

import android.content.Context
import android.util.AttributeSet

import androidx.core.view.ViewCompat

import pt.inm.edenred.R

/**
 * Input Changeable View
 * 
 */
open class InsertCodeInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        InputView(context, attrs, defStyleAttr) {

    fun onFocusChangeListenerElevation (){
        // Replaces any focus listener set earlier on the edit text.
        inputEditText.setOnFocusChangeListener { _, hasFocus ->
            ViewCompat.setElevation(findViewById<CustomTextInputLayout>(R.id.inputItemTextInputLayout), if (hasFocus) { resources.getDimension(R.dimen.insert_code_input_view_elevation) } else 0f)
        }
    }

    override val inputLayoutRscId: Int
        get() = R.layout.insert_code_input_view_item
}
