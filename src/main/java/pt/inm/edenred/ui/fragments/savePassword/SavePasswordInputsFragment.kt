/*
 * Collects a new password and its confirmation, validates them, and sends the password through a
 * save-password presenter. When that succeeds, it moves to the result screen. doInitializations
 * fills the visible texts from StringsManager and then wires the listeners. initPresenters creates
 * the presenter with this fragment as its listener. The presenter reports back through
 * onSavePasswordSuccess.
 */
package pt.inm.edenred.ui.fragments.savePassword

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import pt.inm.edenred.R
import pt.inm.edenred.helpers.validatePasswords
import pt.inm.edenred.http.edenred.entities.request.SavePasswordRequestData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.savePassword.SavePasswordPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.savePassword.ISavePasswordPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.savePassword.ISavePasswordPresenterListener
import pt.inm.edenred.ui.fragments.base.ExecuteRequestFragment
import pt.inm.edenred.ui.screens.SavePasswordScreen
import pt.inm.edenred.views.InformationContainerView
import pt.inm.edenred.views.InputView

class SavePasswordInputsFragment :  ExecuteRequestFragment<SavePasswordScreen>(), ISavePasswordPresenterListener {

    /**
     * Assigned only in initPresenters, so the button handler relies on that having run before any
     * click reaches savePassword.
     */
    private lateinit var savePasswordPresenter : ISavePasswordPresenter

    override fun getLayoutResourceId(): Int = R.layout.fragment_save_password_inputs

    /**
     * Every lookup goes through requireView(), so this must run while the fragment's view exists.
     * Listeners are attached last, after all labels are set.
     */
    override fun doInitializations(view: View) {

        requireView().findViewById<AppCompatTextView>(R.id.savePasswordInputsPasswordHint)
            .setText(StringsManager.getString("create_account_password_hint"))

        requireView().findViewById<InputView>(R.id.savePasswordInputsPasswordInputView)
            .setLabel(StringsManager.getString("create_account_password_label"))

        requireView().findViewById<InputView>(R.id.savePasswordInputsConfirmPasswordInputView)
            .setLabel(StringsManager.getString("create_account_password_confirm_label"))

        requireView().findViewById<InformationContainerView>(R.id.savePasswordInputsPasswordContainerView)
            .setTitle(StringsManager.getString("save_password_title"))


        requireView().findViewById<AppCompatButton>(R.id.savePasswordInputsButton)
            .setText(StringsManager.getString("submit_button_text"))

        addListener()

    }

    /**
     * This fragment passes itself as the listener, which is how onSavePasswordSuccess gets called.
     * Adding the presenter to the supplied list registers it with the base fragment.
     */
    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // override method and init Presenters
        savePasswordPresenter = SavePasswordPresenter(this,requestContextGroup)
        presenters.add(savePasswordPresenter)
    }

    private fun addListener(){

        // Whenever the password text changes, the hint comes back, but only if the input currently
        // shows no error. That way the hint and an error message are not visible together.
        requireView().findViewById<InputView>(R.id.savePasswordInputsPasswordInputView)
            .setAfterTextChangedAction {
                if(requireView().findViewById<InputView>(R.id.savePasswordInputsPasswordInputView).errorMsg == null) {
                    requireView().findViewById<AppCompatTextView>(R.id.savePasswordInputsPasswordHint)
                        .visibility = View.VISIBLE
                }
            }

        requireView().findViewById<AppCompatButton>(R.id.savePasswordInputsButton)
            .setOnClickListener {
                onSavePasswordInputsButtonClicked()
            }

    }
    private fun onSavePasswordInputsButtonClicked() {
        // validatePasswords receives null, the password input and the confirmation input. The
        // trailing lambda hides the hint, and the Boolean result decides whether anything is sent.
        validatePasswords(
            null,
            requireView().findViewById<InputView>(R.id.savePasswordInputsPasswordInputView),
            requireView().findViewById<InputView>(R.id.savePasswordInputsConfirmPasswordInputView)
        ){
            requireView().findViewById<AppCompatTextView>(R.id.savePasswordInputsPasswordHint)
                .visibility = View.GONE
        }.also {
            // Only a true result builds the request. The request carries just the first input's
            // text, so the confirmation serves only for validation.
            if (it){
                val savePasswordRequestData = SavePasswordRequestData(
                    requireView().findViewById<InputView>(R.id.savePasswordInputsPasswordInputView)
                        .input
                )
                savePasswordPresenter.savePassword(savePasswordRequestData)
            }
        }
    }

    /**
     * Called back by the presenter once the save request succeeds.
     */
    override fun onSavePasswordSuccess() {
            findNavController().navigate(R.id.toSavePasswordResultFragmentId)
    }

}
