/*
 * Shows a change-password form with current, new and confirmation inputs, a password hint and a
 * submit button. The presenter created in initPresenters is the one the click handler uses, so it
 * must exist before any click. A click validates the three inputs through validatePasswords, and
 * only if they pass does it ask the presenter to change the password. The presenter answers
 * through onChangePasswordSuccess, which returns RESULT_OK with a feedback extra and closes the
 * screen, or through showError, which puts an error message on the current-password field.
 */
package pt.inm.edenred.ui.fragments

import android.app.Activity
import android.content.Intent
import android.view.View

import kotlinx.android.synthetic.main.fragment_change_password_inputs.*

import pt.inm.edenred.R
import pt.inm.edenred.helpers.validatePasswords
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.http.edenred.entities.request.ChangePasswordRequestData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.customer.ChangePasswordPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.customer.IChangePasswordPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.customer.IChangePasswordPresenterListener
import pt.inm.edenred.ui.fragments.base.ExecuteRequestFragment
import pt.inm.edenred.ui.screens.ChangePasswordScreen

class ChangePasswordInputsFragment:
        ExecuteRequestFragment<ChangePasswordScreen>(),
        IChangePasswordPresenterListener {

    /**
     * BUNDLE_KEY_CHANGE_PASSWORD_FEEDBACK and SUCCESS_CHANGE_PASSWORD are the key and value of the
     * extra placed in the result intent on success.
     */
    companion object {
        const val CHANGE_PASSWORD_TASK_REQUEST = 2
        const val BUNDLE_KEY_CHANGE_PASSWORD_FEEDBACK = "BUNDLE_KEY_CHANGE_PASSWORD_FEEDBACK"
        const val SUCCESS_CHANGE_PASSWORD = 1
    }

    /**
     * Set in initPresenters; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var changePasswordPresenter: IChangePasswordPresenter

    override fun getLayoutResourceId(): Int = R.layout.fragment_change_password_inputs

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {

        changePasswordPresenter = ChangePasswordPresenter(this, requestContextGroup)
        presenters.add(changePasswordPresenter)
    }

    override fun doInitializations(view: View) {

        changePasswordInputsCurrentPasswordInputView.setLabel(
                StringsManager.getString("change_password_inputs_current_password_label"))

        changePasswordTitle.setTitle(StringsManager.getString("change_password_input_container_title"))

        changePasswordInputsNewPasswordPasswordInputView.setLabel(
            StringsManager.getString("change_password_inputs_current_new_password_label"))
        changePasswordInputsConfirmPasswordInputView.setLabel(
            StringsManager.getString("change_password_inputs_current_confirm_password_label"))

        addListener()
    }

    private fun addListener(){
        changePasswordInputsPasswordHint.text = StringsManager.getString("create_account_password_hint")
        // After each edit of the new password, the hint reappears only while that field has no
        // error message, so the hint comes back once an error is cleared.
        changePasswordInputsNewPasswordPasswordInputView.setAfterTextChangedAction {
            if(changePasswordInputsNewPasswordPasswordInputView.errorMsg==null)
                changePasswordInputsPasswordHint.visibility = View.VISIBLE
        }
        changePasswordInputsButton.text = StringsManager.getString("change_password_inputs_button")
        changePasswordInputsButton.setOnClickListener{ onChangeInputsButtonClicked()}
    }

    /**
     * Validation runs first, then the hint is hidden, and only then is the request built.
     */
    private fun onChangeInputsButtonClicked(){
        // The callback hides the hint; the request below is sent only when the validation passes.
        val valid = validatePasswords(changePasswordInputsCurrentPasswordInputView, changePasswordInputsNewPasswordPasswordInputView,
            changePasswordInputsConfirmPasswordInputView) {
            changePasswordInputsPasswordHint.visibility = View.GONE
        }
        // The hint is hidden again whatever the validation result, so it is gone after every click
        // until the next edit of the new password.
        changePasswordInputsPasswordHint.visibility = View.GONE

        // newPassword is read from the confirmation field, not the new-password field; the two
        // hold the same text only if validatePasswords rejects a mismatch.
        if (valid) changePasswordPresenter.changePassword(ChangePasswordRequestData(
            currentPassword = changePasswordInputsCurrentPasswordInputView.input,
            newPassword = changePasswordInputsConfirmPasswordInputView.input))
    }

    override fun onChangePasswordSuccess() {

        // The calling activity receives SUCCESS_CHANGE_PASSWORD (1) under
        // BUNDLE_KEY_CHANGE_PASSWORD_FEEDBACK; setResult has to run before finish for the result
        // to be delivered.
        screen.setResult(Activity.RESULT_OK,
                Intent().apply { putExtra(BUNDLE_KEY_CHANGE_PASSWORD_FEEDBACK,
                SUCCESS_CHANGE_PASSWORD) })




        screen.finish()
    }

    /**
     * Every request error, whatever its config or content, is shown as the same current-password
     * message, and the other fields are left unchanged.
     */
    override fun showError(requestConfig: RequestConfig, edenredRequestError: EdenredRequestError) {
        changePasswordInputsCurrentPasswordInputView.errorMsg = StringsManager.getString("change_password_inputs_current_password_error_message")
    }
}
