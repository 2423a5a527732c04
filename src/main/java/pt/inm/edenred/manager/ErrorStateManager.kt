package pt.inm.edenred.manager

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import pt.inm.edenred.R
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.views.ErrorStateView

/**
 * Swaps a set of views for an ErrorStateView showing a request's error message, and restores them
 * on hide. The retry button calls retryButton.
 */
class ErrorStateManager(
    screen: Screen,
    private val view: ErrorStateView,
    private val viewsToHide: List<View>?,
    private val retryButton: () -> Unit
) : BaseManager<Screen>(screen) {

    companion object {
        private const val RETRY_BUTTON_TAG = "ErrorStateManager::RetryButton"
    }

    private var isShowingError: Boolean = false

    /**
     * The error layout holds only the message, so the retry button is added below it, once per
     * view.
     */
    init {
        val retryView = view.findViewWithTag<View>(RETRY_BUTTON_TAG)
            ?: AppCompatButton(screen).apply {
                tag = RETRY_BUTTON_TAG
                text = StringsManager.getString("try_again")
                (view.getChildAt(0) as? ViewGroup)?.addView(this)
            }
        retryView.setOnClickListener { retryButton() }
    }

    fun show(message: String?) {
        view.findViewById<TextView>(R.id.errorStateMessageLabel)?.text = message
        isShowingError = true
        view.visible()
        viewsToHide?.forEach { it.gone() }
    }

    /**
     * Restores the hidden views only when an error was shown, so a second hide is a no-op.
     */
    fun hide() {
        if (isShowingError) {
            isShowingError = false
            view.gone()
            viewsToHide?.forEach { it.visible() }
        }
    }

    fun isShowingError(): Boolean = isShowingError
}
