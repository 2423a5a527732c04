/*
 * Formats a decimal amount while it is typed into the given EditText. A typed dot becomes a comma,
 * only one comma is kept, and at most two digits may follow it. onTextChanged fixes a single
 * inserted separator in place. afterTextChanged then strips spaces and hyphens, reformats the
 * text, writes it back and reports it through callbackValidate. The isFormatting flag stops the
 * afterTextChanged call that setText causes from reformatting again. beforeTextChanged must run
 * first, because it saves the old text and the file-level cursorPosition.
 */
package pt.inm.edenred.custom

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class AutoFormatInputWatcher(private val editText: EditText, private val maxLength: Int, val callbackValidate: (text: String) -> Unit) : TextWatcher {

    /**
     * Text before the current change, used to roll back a value that fills maxLength without a
     * comma.
     */
    private lateinit var oldText: String
    private var isFormatting: Boolean = false
    /**
     * Set when an edit removes more characters than it adds, which stops formatText from rewriting
     * or trimming; only the nested afterTextChanged call clears it.
     */
    private var isDelete: Boolean = false
    companion object {
        const val COMMA = ','
        const val DOT = '.'
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // before > count means a deletion, such as one character replaced by none.
        if (before > count && before != 0)
            isDelete = true

        if(s == null)
            return

        // Only single-character insertions are checked here, so a pasted separator is left to
        // formatText.
        if (count == 1) {
            val character = s[start]
            if (character != null && character  == COMMA || character != null && character == DOT) {
                val text = s.toString()
                // Counts only the separator just typed, so typing "," into "1,2" gives 2 and the
                // new comma is removed.
                var count = 0

                for (i in 0 until text.length) {
                    val currentChar: Char = text[i]
                    if (character != null && currentChar == character)
                        count++
                }

                // Only one decimal separator is allowed
                if (count > 1) {
                    editText.text.delete(start, start + 1)
                    return
                }

                if (character != null && character  == DOT) {
                    // The dot is swapped for a comma in the live text, then anything beyond two
                    // characters after it is cut.
                    val ediTable = editText.text.replace(start, start + 1, ",")
                    removeAfter(ediTable, COMMA, 2)
                }
                else if (character != null && character  == COMMA) {
                    val ediTable = editText.text
                    removeAfter(ediTable, COMMA, 2)
                }

            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Saved before the edit so that afterTextChanged can place the cursor relative to the
        // change in length.
        cursorPosition = editText.selectionStart
        oldText = s.toString()
    }

    override fun afterTextChanged(editable: Editable?) {
        val newValue = removeFormatting(editable.toString())
        val newValueFormatted = formatText(newValue)

        // This is the nested call caused by setText below: the cursor goes to the end and nothing
        // is rewritten.
        if (isFormatting) {
            editText.setSelection(StringBuilder(editable).length)
            isDelete = false
            return
        }
        isFormatting = true

        editText.setText(newValueFormatted)

        callbackValidate(newValueFormatted)

        isFormatting = false

        // Shifts the saved cursor by the difference between the edited length and the reformatted
        // length; results out of range are skipped.
        val totalOffset = cursorPosition + (editable?.length ?: 0) - editText.text.length
        if (totalOffset >= 0 && totalOffset <= editText.text.length)
            editText.setSelection(totalOffset)

        // The setText above also ran beforeTextChanged, so oldText now holds the text as just
        // edited; dropping its last character undoes the character that reached maxLength.
        if (newValueFormatted.length == maxLength ) {
            if(!newValueFormatted.contains(',')){
                editText.setText(removeLastCharFromString(oldText))
                editText.setSelection(oldText.length)
            }
        }
    }

    private fun formatText(newValue: String): String{
        val formattedText = StringBuilder(newValue)

        // A trailing dot becomes a comma unless the edit was a deletion.
        if (formattedText.endsWith('.') && !isDelete) {
            removeLastChar(formattedText)
            formattedText.append(',')
        }

        // With one comma, a third decimal is dropped, so "1,234" becomes "1,23".
        if (countChar(formattedText, ',') == 1 && countCharsAfter(formattedText, ',') > 2 && !isDelete)
            removeLastChar(formattedText)


        if (countChar(formattedText, ',') > 1) {
            removeLastChar(formattedText)
        }

        // A lone comma with no digits is cleared to an empty string.
        if (formattedText.toString() == ",") {
            removeLastChar(formattedText)
        }

        return formattedText.toString()

    }

    private fun removeFormatting(value: String): String {
        return value.replace(" ", "").replace("-", "")
    }

    /**
     * Expects a non-empty string and removes only its last character.
     */
    private fun removeLastCharFromString(value: String): String {
        return value.substring(0, value.length - 1)
    }

    private fun StringBuilder.endsWith(value: String): Boolean {
        // The length check keeps the start index passed to substring from going negative.
        return length >= value.length && substring(length - value.length) == value
    }

    private fun removeLastChar(s: StringBuilder) {
        if (s.isNotEmpty())
            s.deleteCharAt(s.length - 1)
    }
    private fun countChar(builder: StringBuilder, character: Char): Int {
        var count = 0
        for (i in 0 until builder.length) {
            if (builder[i] == character) {
                count++
            }
        }
        return count
    }

    private fun countCharsAfter(builder: StringBuilder ,character : Char): Int {
        // Gives the number of characters after the first occurrence, so "12,5" gives 1; it gives 0
        // if the character is absent or last.
        val charIndex = builder.indexOf(character)
        return if (charIndex != -1 && charIndex < builder.length - 1) {
            builder.length - charIndex - 1
        } else {
            0
        }
    }

    /**
     * Cuts the text so that at most ignore characters follow the first char; "12,345" with ignore
     * 2 becomes "12,34". This happens only when a comma or dot in editText already has two or more
     * characters after it.
     */
    private fun removeAfter(editable: Editable, char: Char, ignore: Int) {
        var pos: Int

        pos = editable.indexOf(char)

        val countComma = countCharsAfter(StringBuilder(editText.text.toString()), COMMA)
        val countDot = countCharsAfter(StringBuilder(editText.text.toString()), DOT)

        if (pos >= 0 && pos < editable.length - 1 + ignore && (countComma >= 2 || countDot >= 2)) {
            pos++
            editable.delete(pos + ignore, editable.length)
        }
    }
}
