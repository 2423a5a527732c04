/*
 * Extension functions for TextView and EditText that reformat typed text in place, render HTML,
 * set compound drawables and switch a field to numeric entry. Most formatters are built on
 * addAfterTextChangedListener and return the registered watcher so the caller can remove it later.
 * Each formatter captures its own withTextChanged flag. The flag is set before setText, so the
 * nested change event that setText raises returns early instead of formatting again. It is cleared
 * after the cursor has been moved.
 */
package pt.inm.edenred.extensions

import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.Selection
import android.text.Spannable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import java.math.BigDecimal
import kotlin.math.max
import kotlin.math.min
import pt.inm.edenred.R

/**
 * Marks a negative amount in the currency formatter; only the first character of the text is
 * checked for it.
 */
const val NEGATIVE = "-"

fun TextView.getStringText(): String {
    return this.text.toString()
}

/**
 * Calls listener from onTextChanged, which runs before afterTextChanged, and passes it the whole
 * new text. The other two callbacks do nothing. The watcher it returns is the one registered, so
 * it can be passed to removeTextChangedListener.
 */
fun TextView.addAfterTextChangedListener(listener: (CharSequence) -> Unit): TextWatcher {
    val textWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            listener.invoke(s)
        }

        override fun afterTextChanged(s: Editable) {}
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    }
    addTextChangedListener(textWatcher)
    return textWatcher
}

fun EditText.getCurrencyFormatterTextWatcher(): TextWatcher {
    var withTextChanged = false

    return addAfterTextChangedListener {
        if (withTextChanged) {
            return@addAfterTextChangedListener
        } else {
            withTextChanged = true
            val s = it.toString()
            if (s.isNotEmpty()) {
                // A lone minus sign becomes the sign followed by zero formatted as currency. With
                // more characters, for example "-5", the whole string, sign included, goes to
                // toFormattedAmount.
                val formatted: String = if (s.substring(0, 1).contains(NEGATIVE)) {
                    if (s.length > 1) {
                        s.toFormattedAmount()
                    } else {
                        "$NEGATIVE${BigDecimal.ZERO.formatCurrencyFromBigDecimal()}"
                    }
                } else {
                    s.toFormattedAmount()
                }

                setText(formatted)
            }

            // This runs even when the text is empty, so after every handled change the cursor sits
            // at the end of the text.
            setSelection(this.text.length)
            withTextChanged = false
        }
    }
}

/**
 * Unlike the other formatters, this watcher is not registered here, so the caller must add it. It
 * keeps the cursor near where the user typed rather than moving it to the end. It shows
 * checkImageView only when the formatted text has the length in R.integer.number_card_length.
 */
fun EditText.getCardNumberFormatterTextWatcher(checkImageView: View? = null): TextWatcher {
    var withTextChanged = false
    var wasSpaceToRemove = false


    return object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            if (withTextChanged) {
                return
            } else {
                val textBeforeChange = s.toString()
                // True only when the characters about to be replaced are exactly one space, as
                // when a separator space is deleted. For an insert, count is 0, so the substring
                // is empty and the flag is false.
                wasSpaceToRemove = !textBeforeChange.isBlank() && textBeforeChange.substring(start, count + start) == " "
            }
        }

        override fun afterTextChanged(s: Editable) {
            if (withTextChanged) {
                return
            } else {
                withTextChanged = true
                val stringValue = s.toString()
                if (stringValue.isNotEmpty()) {
                    val formatted: String = stringValue.removeSpaces().getFormattedCardEdenred()
                    var start = selectionStart
                    var end = selectionEnd


                    // The text is still the raw edit at this point. If formatting makes it longer,
                    // for example by adding a separator, the cursor moves one place right so it
                    // stays after the typed character. This shift is skipped after a space was
                    // deleted.
                    if (wasSpaceToRemove.not() && (text?.length ?: 0 ) < formatted.length) {
                        start++
                        end++
                    }

                    setText(formatted)

                    // set cursor position

                    if ((start >= 0 || end >= 0) && text is Spannable) {
                        // Both ends are clamped to 0..formatted.length because the shifted
                        // positions can pass the end of the new text.
                        Selection.setSelection(
                                text as Spannable, max(0, min(start, formatted.length)), max(0, min(end, formatted.length))
                        )
                    }

                    if (formatted.length == context.resources.getInteger(R.integer.number_card_length)) {
                        checkImageView?.visible()
                    } else {
                        checkImageView?.gone()
                    }
                }

                withTextChanged = false
            }
        }

    }
}

/**
 * The wallet, NIF and phone formatters below follow the same steps. Spaces are removed, the
 * matching String extension reformats the text, and the cursor is moved to the end even after an
 * edit in the middle.
 */
fun EditText.getFormatterEdenredCardNumber(): TextWatcher {
    var withTextChanged = false

    return addAfterTextChangedListener {
        if (withTextChanged) {
            return@addAfterTextChangedListener
        } else {

            withTextChanged = true
            val stringValue = it.toString()
            if (stringValue.isNotEmpty()) {
                val formatted = stringValue.removeSpaces().getFormattedCardEdenred()
                setText(formatted)
            }

            setSelection(this.text.length)
            withTextChanged = false
        }
    }
}

fun EditText.getFormatterWalletCardNumber(): TextWatcher {
    var withTextChanged = false

    return addAfterTextChangedListener {
        if (withTextChanged) {
            return@addAfterTextChangedListener
        } else {

            withTextChanged = true
            val stringValue = it.toString()
            if (stringValue.isNotEmpty()) {
                val formatted = stringValue.removeSpaces().getFormattedCardWallet()
                setText(formatted)
            }

            setSelection(this.text.length)
            withTextChanged = false
        }
    }
}

fun EditText.getFormatterNIF(): TextWatcher {
    var withTextChanged = false

    return addAfterTextChangedListener {
        if (withTextChanged) {
            return@addAfterTextChangedListener
        } else {

            withTextChanged = true
            val stringValue = it.toString()
            if (stringValue.isNotEmpty()) {
                val formatted = stringValue.removeSpaces().getFormattedNIF()
                setText(formatted)
            }

            setSelection(this.text.length)
            withTextChanged = false
        }
    }
}

fun EditText.getFormatterPhoneNumber(): TextWatcher {
    var withTextChanged = false

    return addAfterTextChangedListener {
        if (withTextChanged) {
            return@addAfterTextChangedListener
        } else {

            withTextChanged = true
            val stringValue = it.toString()
            if (stringValue.isNotEmpty()) {
                val formatted = stringValue.removeSpaces().getFormattedPhoneNumber()
                setText(formatted)
            }

            setSelection(this.text.length)
            withTextChanged = false
        }
    }
}

fun EditText.getFormatterZipCode(): TextWatcher {
    var withTextChanged = false

    return addAfterTextChangedListener {
        // Changes made while the field is disabled are left untouched, so text set on a disabled
        // field is not reformatted.
        if (withTextChanged || !isEnabled) {
            return@addAfterTextChangedListener
        } else {

            withTextChanged = true
            val stringValue = it.toString()
            if (stringValue.isNotEmpty()) {
                // Hyphens, not spaces, are stripped, so each pass reformats from the bare
                // characters.
                val formatted = stringValue.replace("-", "").getFormattedZipCode()
                setText(formatted)
            }

            setSelection(this.text.length)
            withTextChanged = false
        }
    }
}

/**
 * A null string is shown as empty text. From API 24 the compact mode is passed; older versions use
 * the one-argument fromHtml.
 */
fun TextView.setTextViewWithHtmlFormatted(textHtml: String?) {
    text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(
            textHtml.orEmpty(),
            Html.FROM_HTML_MODE_COMPACT
        )
    } else {
        Html.fromHtml(textHtml.orEmpty())
    }
}

/**
 * The arguments are drawable resource ids, and 0 means no drawable on that side. From API 17 the
 * relative setter follows the layout direction. Below that, start and end map to left and right,
 * and each non-zero id is loaded through AppCompatResources.
 */
fun TextView.setDrawables(
    start: Int = 0,
    end: Int = 0,
    top: Int = 0,
    bottom: Int = 0
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
    } else {
        val drawableStartValue = if (start != 0) AppCompatResources.getDrawable(context, start) else null
        val drawableEndValue =  if (end != 0) AppCompatResources.getDrawable(context, end) else null
        val drawableTopValue =  if (top != 0) AppCompatResources.getDrawable(context, top) else null
        val drawableBottomValue =  if (bottom != 0) AppCompatResources.getDrawable(context, bottom) else null

        setCompoundDrawablesWithIntrinsicBounds(
                drawableStartValue,
                drawableTopValue,
                drawableEndValue,
                drawableBottomValue
        )
    }
}

/**
 * Setting a password variation can change the typeface, so it is saved and restored. Clearing
 * transformationMethod shows the digits instead of masking them.
 */
fun TextView.setNumberInputType() {
    val currentTypeface = typeface
    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
    typeface = currentTypeface
    transformationMethod = null
}
