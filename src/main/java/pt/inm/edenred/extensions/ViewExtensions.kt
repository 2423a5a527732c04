/*
 * Small View helpers that share no state. They change visibility, defer work until a view has a
 * size, and clear focus from an input field through a given Screen when its container is touched.
 * They also hand out view ids on API levels below 17.
 */
package pt.inm.edenred.extensions

import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import java.util.concurrent.atomic.AtomicInteger
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.views.CustomInputView
import pt.inm.edenred.views.InputView

/**
 * Runs f once, on the first global layout where the view has a non-zero width and height; layouts
 * with a zero size keep the listener registered.
 */
inline fun <T : View> T.afterMeasured(crossinline f: T.() -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (measuredWidth > 0 && measuredHeight > 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                f()
            }
        }
    })
}

fun View.gone() {
    this.visibility = View.GONE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

// Call forms of the three above, as in visible(view); JvmName keeps them apart from the extensions
@JvmName("goneView")
fun gone(view: View) = view.gone()

@JvmName("visibleView")
fun visible(view: View) = view.visible()

@JvmName("invisibleView")
fun invisible(view: View) = view.invisible()

/**
 * Setting the view to GONE and then VISIBLE forces a new layout, and a view that was INVISIBLE or
 * GONE is left VISIBLE.
 */
fun View.refreshView() {
    gone()
    visible()
}

// On touch, hides the keyboard and drops focus from the focused input field
fun View.setupHideKeyboardWhenViewIsTouched(screen: Screen) {
    // Only view groups get the listener; for any other view this does nothing.
    if (this !is ViewGroup) return

    val viewWithFilter = this

    viewWithFilter.isFocusable = true
    viewWithFilter.isFocusableInTouchMode = true
    viewWithFilter.isClickable = true

    setOnTouchListener { _, event ->
        if (event?.action == MotionEvent.ACTION_MOVE) {
            var field = viewWithFilter.focusedChild

            // Walks down through focused child groups to the innermost focused view; this ends at
            // null if a group has no focused child.
            while (field is ViewGroup) {
                field = field.focusedChild
            }

            if (field != null && (field is InputView || field is CustomInputView)) {
                // The field becomes unfocusable before focus is cleared, and nothing here turns
                // these flags back on.
                field.isFocusable = false
                field.isFocusableInTouchMode = false
                screen.hideKeyboard(field)
                screen.removeFocusFromCurrentFocusedView()

            }

        } else if (event?.action == MotionEvent.ACTION_DOWN) {
            var field = viewWithFilter.focusedChild

            while (field is ViewGroup) {
                field = field.focusedChild
            }

            if (field != null && (field is InputView || field is CustomInputView)) {
                field.isFocusable = false
                field.isFocusableInTouchMode = false
                screen.hideKeyboard(field)
                screen.removeFocusFromCurrentFocusedView()
            }
        }

        // Returning false leaves the event unconsumed, so the view's own onTouchEvent still runs.
        return@setOnTouchListener false
    }
}

// Return a generated view id on Build versions
// lower than Jellybean 4.2
fun View.generateViewIdOldApi(nextGeneratedId: AtomicInteger): Int {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
        while (true) {
            // If another thread changes the counter between get and compareAndSet, the loop
            // retries, so each caller gets a distinct value. Values rise to 0x00FFFFFF and then
            // wrap to 1.
            val result = nextGeneratedId.get()
            var newValue = result + 1
            if (newValue > 0x00FFFFFF) newValue = 1 // Roll over to 1, not 0.
            if (nextGeneratedId.compareAndSet(result, newValue)) {
                return result
            }
        }
    } else {
        return View.generateViewId()
    }
}
