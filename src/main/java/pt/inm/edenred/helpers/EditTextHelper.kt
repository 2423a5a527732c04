package pt.inm.edenred.helpers

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.text.Normalizer

const val NEGATIVE = "-"

/**
 * Applies a text watcher to EditText to normalize the text (remove accents) which after the normalization
 * replaces characters that doesn't match the regex pattern received by param. This pattern receives the chars range to accept.
 * Example:
 * val pattern = "[^\\p{ASCII}]".toRegex()
 * For example, the range for ASCII chars is "00-7F".
 * It also skips chars by remove deletions and maintain the cursor focus in the edit text
 */
fun applyStringNormalizerTextWatcher(editText: EditText, acceptedCharsPattern: Regex) {
    // Snapshot of the text before each edit, so afterTextChanged can tell an insertion from a
    // deletion.
    var beforeChangeText = ""

    editText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            beforeChangeText = s.toString()
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            val text = editable.toString()

            // Detached while rewriting, otherwise setTextKeepState would fire this watcher again
            // and recurse.
            editText.removeTextChangedListener(this)

            // Only grows or same-length edits are normalized, so deletions pass through untouched
            // and the cursor is not moved.
            if (text.length >= beforeChangeText.length) {
                val normalized =
                        Normalizer.normalize(text, Normalizer.Form.NFD).replace("[^\\p{ASCII}]".toRegex(), "")
                editText.setTextKeepState(normalized.replace(acceptedCharsPattern, ""))
            }
            // Reattached on every path, including deletions, so the watcher keeps running for
            // later edits.
            editText.addTextChangedListener(this)
        }
    })
}
