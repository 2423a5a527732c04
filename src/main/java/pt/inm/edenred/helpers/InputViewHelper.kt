/*
 * Builds code-entry input views whose layout parameters come from a themed style. Also strips
 * spaces from an input view's text as it changes.
 */
package pt.inm.edenred.helpers

import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.LinearLayout

import pt.inm.edenred.R
import pt.inm.edenred.views.ChallengeInsertCodeInputView
import pt.inm.edenred.views.InputView
import pt.inm.edenred.views.InsertCodeInputView

fun createInputViewToInsertCodeView(context: Context): InsertCodeInputView {
    val otpInputViewContextThemeWrapper = ContextThemeWrapper(context, R.style.InsertCodeTextInputLayoutParentStyle)
    return InsertCodeInputView(context).apply {
        // The layout params are read from a context wrapped with the parent style, so their values
        // come from that style rather than from XML attributes.
        layoutParams = LinearLayout.LayoutParams(otpInputViewContextThemeWrapper, null)
    }
}

fun createChallengeInputViewToInsertCodeView(
    context: Context
): InsertCodeInputView {
    val otpInputViewContextThemeWrapper = ContextThemeWrapper(context, R.style.InsertCodeTextInputLayoutParentStyle)
    return ChallengeInsertCodeInputView(context).apply {
        layoutParams = LinearLayout.LayoutParams(otpInputViewContextThemeWrapper, null)
    }
}


fun disableSpaceonInputView(inputView: InputView, it: CharSequence?) {
    var s = it.toString()
    s = s.replace(" ", "")
    // When no space was removed, the function returns and leaves the text and cursor untouched. A
    // null input reads as the text "null" and also returns here.
    if (it.toString() == s) return;
    inputView.setInput(s);
    // After the rewrite, the cursor moves to the end of the text.
    inputView.inputEditText.setSelection(s.length)
}
