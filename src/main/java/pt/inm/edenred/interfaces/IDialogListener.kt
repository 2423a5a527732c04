/*
 * Callbacks for dialog events; all have defaults, so implementers override only what they need.
 */
package pt.inm.edenred.interfaces

import android.os.Bundle
import android.view.View

import androidx.core.widget.NestedScrollView

interface IDialogListener {
    fun onDialogInitCustomView(id: String, customView : View, extras: Bundle? = null){}

    /**
     * Both button callbacks return true by default; implementers return a Boolean to the code
     * showing the dialog.
     */
    fun onDialogNegativeButtonClicked(id: String, customView : View?, extras: Bundle? = null) : Boolean {
        return true
    }

    fun onDialogPositiveButtonClicked(id: String, customView : View?, parentNestedScrollView : NestedScrollView? = null, extras: Bundle? = null) : Boolean {
        return true
    }

    fun onDialogRootViewClicked(id: String, customView : View?, extras: Bundle? = null){}
}
