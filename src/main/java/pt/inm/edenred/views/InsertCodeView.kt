/*
 * Lays out a fixed number of InsertCodeInputView fields side by side and moves focus between them
 * as a code is typed. Filling a field or pressing the IME Next action moves focus forward. The
 * delete handling in onKeyPressed clears the previous field and focuses it when the current one is
 * empty. Each text change checks whether every field has text, and passes the joined code to the
 * all-code action when its length equals the field count. Nothing is built in the layout editor
 * preview, so inputViews stays empty there.
 */
package pt.inm.edenred.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout

import com.google.android.material.textfield.TextInputEditText

import pt.inm.edenred.R
import pt.inm.edenred.helpers.createInputViewToInsertCodeView

/**
 * View that joins several InsertCodeInputView inputs to insert a code
 *
 */
open class InsertCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set through setAllCodeInsertedAction; receives the joined code, so fields holding 1, 2, 3
     * and 4 give "1234".
     */
    private var allCodeInsertedAction: ((String) -> Unit)? = null

    /**
     * Ordered left to right; a field's position is its index in this list.
     */
    val inputViews = ArrayList<InsertCodeInputView>()

    init {
        if(isInEditMode.not()) {
            this.createLayout(context)
        }
    }

    private fun createLayout(context: Context) {
        this.orientation = HORIZONTAL

        // Each callback captures its own position, which is used to find the neighbouring fields.
        for(position in 0 until numberOfInputs){
            val insertCodeInputView = getInsertCodeInputView(context)
            // The lambda ignores the text it receives and reads the field's input instead.
            insertCodeInputView.setAfterTextChangedAction { afterCodeInputTextChanged(insertCodeInputView, position) }
            insertCodeInputView.inputEditText.let { editText ->
                editText.imeOptions = EditorInfo.IME_ACTION_NEXT
                editText.setOnEditorActionListener { _, actionId, _ ->
                    onEditorAction(actionId, insertCodeInputView, position)
                }

                editText.setOnKeyListener { _, keyCode, event ->
                    onKeyPressed(insertCodeInputView, position, keyCode, event)
                }
            }

            insertCodeInputView.onFocusChangeListenerElevation()

            inputViews.add(insertCodeInputView)
            addView(insertCodeInputView)
        }

        // The last field shows Done instead of Next, so onEditorAction returns false for it.
        inputViews[numberOfInputs - 1].inputEditText.let { editText ->
            editText.imeOptions = EditorInfo.IME_ACTION_DONE
        }

        // Set to the field count, which is 4 by default.
        weightSum = inputViews.size.toFloat()
    }

    private fun afterCodeInputTextChanged(insertCodeInputView:InsertCodeInputView, position:Int) {
        // Focus advances only when this field has text, not every field is filled and this is not
        // the last field; typing in field 2 of 4 focuses field 3. allCodesInserted may also fire
        // the all-code action as a side effect.
        if((insertCodeInputView.input.isNotEmpty() && !allCodesInserted() && position < inputViews.size - 1)){
            inputViews[position + 1].requestInputFocus()
            insertCodeInputView.removeFocusFromInput()
        }
    }

    private fun onEditorAction(actionId:Int, insertCodeInputView:InsertCodeInputView,  position:Int):Boolean{
        // The mask strips flag bits from actionId before it is compared with Next.
        return if(actionId and EditorInfo.IME_MASK_ACTION == EditorInfo.IME_ACTION_NEXT && position < inputViews.size - 1){
            inputViews[position + 1].requestInputFocus()
            insertCodeInputView.removeFocusFromInput()
            true
        }else{
            false
        }
    }

    private fun onKeyPressed(insertCodeInputView:InsertCodeInputView, position:Int,  keyCode:Int, event:KeyEvent):Boolean{
        // Only fields after the first handle this key code, and the up event is consumed so only
        // the down event acts.
        return if(keyCode == 67 && position > 0){
            if(event.action == KeyEvent.ACTION_UP) {
                true
            } else if(insertCodeInputView.input.isEmpty()){
                inputViews[position - 1].run {
                    requestInputFocus()
                    clearInput()
                }
                true
            }else{
                false
            }
        }else{
            false
        }
    }

    /**
     * fold is inline, so return false exits allCodesInserted at the first empty field; otherwise
     * the inputs are joined in order.
     */
    private fun allCodesInserted(): Boolean =
            inputViews.fold(""){ acc, inputView ->
                val input = inputView.input
                if(input.isEmpty()){
                    return false
                }

                acc + input
            }.let {
                // The action fires only when the joined length equals the field count, as with
                // four one-character inputs; longer input still returns true without calling it.
                if(it.length == numberOfInputs){
                    allCodeInsertedAction?.invoke(it)
                }

                true
            }

    fun setAllCodeInsertedAction(allCodeInsertedAction:((String) -> Unit)) {
        this.allCodeInsertedAction = allCodeInsertedAction
    }

    /**
     * Each clear passes through that field's watcher, and then the first field takes focus.
     */
    fun clearAllInputs(){
        inputViews.forEach {
            it.clearInput()
        }
        inputViews[0].requestInputFocus()
    }

    //region resources
    protected open val numberOfInputs: Int
        get() = NUMBER_OF_INPUTS

    /**
     * Subclasses override this to supply a different field; createInputViewToInsertCodeView builds
     * the default.
     */
    protected open fun getInsertCodeInputView(context: Context): InsertCodeInputView =
            createInputViewToInsertCodeView(context)

    //endregion

    companion object {
        private const val NUMBER_OF_INPUTS = 4
    }
}
