/*
 * Collects a new password and its confirmation, validates them, and asks the presenter to set the
 * password for the user id and code held by the host screen. The presenter is built in
 * initPresenters, and doInitializations then fills the labels from StringsManager and attaches the
 * listeners. A button click runs validatePasswords. Only when that passes and both screen values
 * exist is a NewPasswordRequestData sent. The presenter reports success through
 * onRequestNewPasswordSuccess, which moves on to the result page.
 */
package pt.inm.edenred.ui.fragments.newPassword

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import pt.inm.edenred.R
import pt.inm.edenred.helpers.validatePasswords
import pt.inm.edenred.http.edenred.entities.request.NewPasswordRequestData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.newPassword.NewPasswordPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.newPassword.INewPasswordPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.newPassword.INewPasswordPresenterListener
import pt.inm.edenred.ui.fragments.base.ExecuteRequestFragment
import pt.inm.edenred.ui.screens.NewPasswordScreen
import pt.inm.edenred.views.CustomAppCompatButton
import pt.inm.edenred.views.InformationContainerView
import pt.inm.edenred.views.InputView

class NewPasswordInputsFragment : ExecuteRequestFragment<NewPasswordScreen>(), INewPasswordPresenterListener {

    /**
     * Assigned only in initPresenters; being lateinit, it throws if a click reads it before that
     * assignment.
     */
    private lateinit var newPasswordPresenter: INewPasswordPresenter

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // Passes this fragment as the listener, so the presenter's success callback arrives in
        // onRequestNewPasswordSuccess, and adds the presenter to the list the caller supplies.
        newPasswordPresenter = NewPasswordPresenter(this, requestContextGroup)
        presenters.add(newPasswordPresenter)
    }

    override fun doInitializations(view: View) {
        requireView().findViewById<AppCompatTextView>(R.id.newPasswordInputsPasswordHint).text = StringsManager.getString("create_account_password_hint")
        requireView().findViewById<InputView>(R.id.newPasswordInputsPasswordInputView).setLabel(StringsManager.getString("create_account_password_label"))
        requireView().findViewById<InputView>(R.id.newPasswordInputsConfirmPasswordInputView).setLabel(StringsManager.getString("create_account_password_confirm_label"))
        requireView().findViewById<CustomAppCompatButton>(R.id.newPasswordInputsButton).text = StringsManager.getString("submit_button_text")
        requireView().findViewById<InformationContainerView>(R.id.newPasswordInputsPasswordContainerView).setTitle(StringsManager.getString("new_password_title"))

        addListener()
    }

    private fun addListener() {
        // After each edit, the hint is shown again if the password input has no error message. It
        // is never hidden here, only by the validation callback on click.
        requireView().findViewById<InputView>(R.id.newPasswordInputsPasswordInputView).setAfterTextChangedAction {
            if (requireView().findViewById<InputView>(R.id.newPasswordInputsPasswordInputView).errorMsg == null) {
                requireView().findViewById<AppCompatTextView>(R.id.newPasswordInputsPasswordHint).visibility = View.VISIBLE
            }

        }

        // validatePasswords gets null as its first argument, then the two input views and a
        // callback. Its Boolean result decides whether a request is built.
        requireView().findViewById<CustomAppCompatButton>(R.id.newPasswordInputsButton).setOnClickListener {
            // The hint is hidden when validation reports an error
            if (validatePasswords(
                    null,
                    requireView().findViewById(R.id.newPasswordInputsPasswordInputView),
                    requireView().findViewById(R.id.newPasswordInputsConfirmPasswordInputView)
                ) {
                    requireView().findViewById<AppCompatTextView>(R.id.newPasswordInputsPasswordHint).visibility = View.GONE
                }
            ) {
                // If linkUserId or code is null, the click does nothing and shows no message. The
                // request carries the text of the first input, not the confirmation.
                screen.linkUserId?.let { userId ->
                    screen.code?.let { code ->
                        newPasswordPresenter.requestNewPassword(
                            NewPasswordRequestData(
                                userId,
                                requireView().findViewById<InputView>(R.id.newPasswordInputsPasswordInputView)
                                    .input,
                                code
                            )
                        )
                    }
                }
            }
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.fragment_new_password_inputs

    override fun onRequestNewPasswordSuccess() {
        // Runs when the presenter reports success. It navigates by action id, so the navigation
        // graph must define toNewPasswordResultFragmentId from this destination.
        findNavController().navigate(R.id.toNewPasswordResultFragmentId)
    }
}
