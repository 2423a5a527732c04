/*
 * Shows the confirmation after a recovery request and lets the user ask for the email to be sent
 * again. doInitializations fills the labels, styles the feedback view as a success, and wires the
 * resend button. The button reads the email that the inputs fragment stored under
 * RECOVER_PASSWORD_EMAIL_BUNDLE and passes it to the resend presenter, which is created in
 * initPresenters. This fragment is passed in as the presenter's listener, so a successful resend
 * arrives in onResendRenewPasswordSuccess, which asks the screen to show an informational dialog.
 */
package pt.inm.edenred.ui.fragments.initial.recoverPassword

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import pt.inm.edenred.R
import pt.inm.edenred.entities.DialogInfo
import pt.inm.edenred.http.edenred.entities.request.ResendRenewPasswordRequestData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.authenticate.ResendRenewPasswordPresenter
import pt.inm.edenred.presenters.interfaces.authenticate.IResendRenewPasswordPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.authenticate.IResendRenewPasswordPresenterListener
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.ui.fragments.base.ExecuteRequestFragment
import pt.inm.edenred.ui.screens.RecoverPasswordScreen
import pt.inm.edenred.views.CustomAppCompatButton
import pt.inm.edenred.views.FeedbackResultView
import pt.inm.edenred.views.InformationContainerView

class RecoverPasswordResultFragment : ExecuteRequestFragment<RecoverPasswordScreen>(), IResendRenewPasswordPresenterListener{

    /*
    -----------------------------------------------------------------------------------------------------------------
    -- LIFECYCLE FUNCTIONS
    -----------------------------------------------------------------------------------------------------------------
    */

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_recover_password_result
    }

    override fun doInitializations(view: View) {
        // The title uses the recover_password_input_title key, not a result-specific key.
        requireView().findViewById<InformationContainerView>(R.id.recoverPasswordResultInformationContainerView).setTitle(StringsManager.getString("recover_password_input_title"))
        requireView().findViewById<AppCompatTextView>(R.id.recoverPasswordInformationLabel).text = StringsManager.getString("recover_password_result_big_information_label")
        requireView().findViewById<AppCompatTextView>(R.id.recoverPasswordSmallInformationLabel).text = StringsManager.getString("recover_password_result_little_information_label")
        requireView().findViewById<AppCompatTextView>(R.id.recoverPasswordResultLabel).text = StringsManager.getString("recover_password_result_not_received_label")
        requireView().findViewById<CustomAppCompatButton>(R.id.recoverPasswordResultButton).text = StringsManager.getString("recover_password_resend_email_button")

        // The feedback view gets a success title, the success background type and a white success
        // icon; this method does not change whether the view is shown.
        requireView().findViewById<FeedbackResultView>(R.id.recoverPasswordResultView).apply {
            this.setTitle(StringsManager.getString("recover_password_resend_email_feedback_success"))
            this.setBackgroundByFeedbackType(FeedbackResultView.SUCCESS_FEEDBACK_ID)
            this.addLeftDrawable(R.drawable.ic_success_white)
        }


        // The click handler reads emailRequestRecover lazily, so the arguments are looked up on
        // the first click and the value is kept after that.
        requireView().findViewById<CustomAppCompatButton>(R.id.recoverPasswordResultButton).setOnClickListener {
            // If the arguments are missing or have no string under the key, the email is null and
            // the click does nothing at all, with no request and no message.
            emailRequestRecover?.let { email ->
                resendRenewPasswordPresenter.resendRenewPassword(ResendRenewPasswordRequestData(email))
            }
        }
    }

    /*
    -----------------------------------------------------------------------------------------------------------------
    -- PRESENTER VARIABLES
    -----------------------------------------------------------------------------------------------------------------
    */

    private val emailRequestRecover by lazy { arguments?.getString(RECOVER_PASSWORD_EMAIL_BUNDLE) }

    /**
     * Assigned only in initPresenters; the click handler needs it to be set before the first tap.
     */
    private lateinit var resendRenewPasswordPresenter : IResendRenewPasswordPresenter

    override fun initPresenters(presenters : ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // Passes this fragment as the listener and the requestContextGroup from the base class,
        // the same way the inputs fragment does.
        resendRenewPasswordPresenter = ResendRenewPasswordPresenter(this, requestContextGroup)
        presenters.add(resendRenewPasswordPresenter)
    }

    /*
    -----------------------------------------------------------------------------------------------------------------
    -- LISTENERS
    -----------------------------------------------------------------------------------------------------------------
    */

    override fun onResendRenewPasswordSuccess() {
        // The dialog has only a positive OK option, with a title and a message from the strings
        // table.
        val dialogInfo = DialogInfo(title = StringsManager.getString("recover_password_dialog_title"), positiveLabel = StringsManager.getString("dialog_ok_option"), message = StringsManager.getString("recover_password_dialog_message"))
        // The dialog is shown again after every successful resend, always under the same id
        // constant.
        screen.showDialog(DIALOG_RECOVER_PASSWORD_ID, dialogInfo, this)
    }

    /*
    -----------------------------------------------------------------------------------------------------------------
    -- COMPANIONS
    -----------------------------------------------------------------------------------------------------------------
    */

    companion object {
        /**
         * Private, because only this fragment asks the screen to show this dialog.
         */
        private const val DIALOG_RECOVER_PASSWORD_ID = "DIALOG_RECOVER_PASSWORD_ID"

        /**
         * Public so that RecoverPasswordInputsFragment can write the email under this key; both
         * fragments refer to this constant instead of repeating the text.
         */
        const val RECOVER_PASSWORD_EMAIL_BUNDLE = "RECOVER_PASSWORD_EMAIL_BUNDLE"
    }
}
