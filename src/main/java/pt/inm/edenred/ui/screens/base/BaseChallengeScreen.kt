/*
 * Base for code-entry challenge screens. It fills the title and fixed labels, sends resend taps
 * and the entered code to subclass hooks, and on a service error clears the code and shows an
 * error snackbar that stays until dismissed. The challenge layout is inflated into the parent
 * request screen before these labels are set.
 */
package pt.inm.edenred.ui.screens.base

import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.screen_challenge.*
import pt.inm.edenred.R
import pt.inm.edenred.extensions.hideKeyboard
import pt.inm.edenred.extensions.showErrorSnackBar
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

abstract class BaseChallengeScreen : ExecuteRequestScreen() {

    /**
     * Runs from ExecuteRequestScreen.doInitializations after the challenge layout has been added,
     * so the synthetic view references resolve here.
     */
    override fun doExecuteRequestInitializations() {
        challengeTitle.text = getChallengeTitle()
        challengeLabel.text = StringsManager.getString("activate_phone_number_confirm_pin_body")
        challengeResendLabel.text = StringsManager.getString("activate_phone_number_ask_to_resend_pin_label")
        challengeResendButtonLabel.text = StringsManager.getString("activate_phone_number_resend_pin_label")
        challengeResendButtonLabel.setOnClickListener { onResendButtonClicked() }
        challengeCustomToolbarView.setLeftIconListener { finish() }
        // Subclasses receive the code only when the input view reports that all of it has been
        // inserted.
        challengeChallengeInsertCodeView.setAllCodeInsertedAction { onTokenInserted(it) }
    }

    abstract fun getChallengeTitle(): String

    abstract fun onResendButtonClicked()

    abstract fun onTokenInserted(token: String)

    protected fun clearAllInputs() {
        challengeChallengeInsertCodeView.clearAllInputs()
    }

    /**
     * Hiding the keyboard and clearing the inputs first makes the user enter a fresh code after
     * the error.
     */
    protected fun onServiceError(errorMessage: String) {
        hideKeyboard(challengeRootView)
        clearAllInputs()
        // Error stays visible until dismissed
        showErrorSnackBar(errorMessage, marginBottom = 0, duration = Snackbar.LENGTH_INDEFINITE)
    }

    override fun isInAuthenticatedArea() = true

    /**
     * No presenters are registered here, so the parent's cancel and retry loops run over an empty
     * list unless a subclass overrides this.
     */
    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {}

    override fun getExecuteRequestLayoutResourceId() = R.layout.screen_challenge
}
