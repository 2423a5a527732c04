package pt.inm.edenred.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

/**
 * Snackbar of the app: a message with an icon at its start, on a given background colour, lifted
 * marginBottom pixels from the bottom; a tap on it runs the action, if any, and closes it.
 */
class CustomSnackBar private constructor(private val snackbar: Snackbar) {

    /**
     * The !! makes creation fail at once if the Material layout has no snackbar_text view. The
     * icon and the message both live in this view.
     */
    private val textView: TextView = snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!

    /**
     * Starts as "", matching the empty message that make() gives the snackbar.
     */
    var text: String = ""
        set(value) {
            field = value
            snackbar.setText(value)
        }

    fun setDrawable(context: Context, drawableRsc: Int) {
        // The icon goes in the start slot at its intrinsic size. The other slots are cleared.
        textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, drawableRsc), null, null, null)
    }

    fun setBackGroundColor(context: Context, colorRsc: Int) {
        snackbar.view.setBackgroundColor(ContextCompat.getColor(context, colorRsc))
    }

    /**
     * A null action adds nothing and keeps any earlier listener. Otherwise a tap runs the action
     * first, then dismisses.
     */
    fun setAction(action: View.OnClickListener?) {
        if (action != null) {
            snackbar.view.setOnClickListener { view ->
                action.onClick(view)
                snackbar.dismiss()
            }
        }
    }

    fun show() {
        snackbar.show()
    }

    companion object {
        fun make(view: View, duration: Int, marginBottom: Int): CustomSnackBar {
            // Made with an empty message, so callers set text afterwards.
            val snackbar = Snackbar.make(view, "", duration)
            (snackbar.view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                params.bottomMargin += marginBottom
                // The params are assigned back so the view is laid out again with the new margin.
                snackbar.view.layoutParams = params
            }
            return CustomSnackBar(snackbar)
        }
    }
}
