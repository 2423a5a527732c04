/*
 * Shows the result page after an account is created, filling its labels and success banner from
 * StringsManager and letting the user ask for the validation email again. initPresenters builds
 * the single resend presenter with this fragment as its listener. The button handler wired in
 * doInitializations calls that presenter. When the presenter reports success through
 * onResendEmailValidationSuccess, the fragment asks its CreateAccountScreen to show a confirmation
 * dialog.
 */
package pt.inm.edenred.ui.fragments.initial.createAccount

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import java.util.ArrayList
import pt.inm.edenred.R
import pt.inm.edenred.entities.DialogInfo
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.resendEmailValidation.ResendEmailValidationPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.resendEmailValidation.IResendEmailValidationPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.resendEmailValidation.IResendEmailValidationPresenterListener
import pt.inm.edenred.ui.fragments.base.ExecuteRequestFragment
import pt.inm.edenred.ui.screens.CreateAccountScreen
import pt.inm.edenred.views.CustomAppCompatButton
import pt.inm.edenred.views.FeedbackResultView

class CreateAccountResultFragment : ExecuteRequestFragment<CreateAccountScreen>(), IResendEmailValidationPresenterListener {

    companion object {
        /**
         * Key handed to showDialog to identify the confirmation dialog raised after a successful
         * resend.
         */
        private const val DIALOG_CREATE_ACCOUNT_ID = "DIALOG_CREATE_ACCOUNT_ID"
    }

    /**
     * Declared lateinit, so reading it before initPresenters assigns it throws
     * UninitializedPropertyAccessException; the button's click handler needs initPresenters to
     * have run first.
     */
    private lateinit var resendEmailValidationPresenter: IResendEmailValidationPresenter;

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_create_account_result
    }

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // Passing the fragment itself routes the presenter's success callback to
        // onResendEmailValidationSuccess, and adding it to the list hands it to the caller of
        // initPresenters.
        this.resendEmailValidationPresenter = ResendEmailValidationPresenter(this, requestContextGroup)
        presenters.add(resendEmailValidationPresenter)
    }

    override fun doInitializations(view: View) {

        // texts
        view.findViewById<CustomAppCompatButton>(R.id.createAccountResultButton).text = StringsManager.getString("recover_password_resend_email_button")
        view.findViewById<AppCompatTextView>(R.id.createAccountResultHeadingMediumLabel).text = StringsManager.getString("create_account_big_information_label")
        view.findViewById<AppCompatTextView>(R.id.createAccountResultHeadingLittleLabel).text = StringsManager.getString("create_account_little_information_label")
        view.findViewById<AppCompatTextView>(R.id.createAccountResultNotReceiveEmailLabel).text = StringsManager.getString("fragment_create_account_result_not_receive_email_label")

        // The click handler is attached after the labels are set; addListener finds the button
        // through the fragment's view property rather than through this parameter.
        this.addListener()

        val resultView = view.findViewById<FeedbackResultView>(R.id.createAccountFeedbackResultView)
        resultView.setTitle(StringsManager.getString("create_account_result_success"))
        // feedback type 2: success
        resultView.setBackgroundByFeedbackType(FeedbackResultView.SUCCESS_FEEDBACK_ID)
        resultView.addLeftDrawable(R.drawable.ic_success_white)
    }

    private fun addListener() {

        view!!.findViewById<CustomAppCompatButton>(R.id.createAccountResultButton).setOnClickListener {
            this.resendEmailValidationPresenter.resendEmailValidation()
        }
    }

    /**
     * Only the success path is handled here; the dialog texts come from StringsManager, and the
     * fragment is passed as the last argument of showDialog.
     */
    override fun onResendEmailValidationSuccess() {

        // show dialog
        this.screen.showDialog(DIALOG_CREATE_ACCOUNT_ID, DialogInfo(StringsManager.getString("create_account_dialog_title"),
                StringsManager.getString("dialog_ok_option"),
                null, StringsManager.getString("create_account_dialog_message"),
                false, null, null), this)
    }
}
