package pt.inm.edenred.manager

import android.view.View
import android.widget.TextView
import pt.inm.edenred.R
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.views.ErrorStateView

/**
 * Swaps a set of views for an ErrorStateView showing a request's error message, and restores them
 * on hide. The view's retry button calls retryButton.
 */
class ErrorStateManager(
    screen: Screen,
    private val view: ErrorStateView,
    private val viewsToHide: List<View>?,
    private val retryButton: () -> Unit
) : BaseManager<Screen>(screen) {

    private var isShowingError: Boolean = false

    init {
        view.findViewById<TextView>(R.id.errorStateRetryButton)?.apply {
            text = StringsManager.getString("try_again")
            setOnClickListener { retryButton() }
        }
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
