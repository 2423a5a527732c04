/*
 * Shows a confirmation that an email was sent and lets the user ask for it to be resent. The
 * screen is open without login. On setup it fills its labels from StringsManager, makes the
 * toolbar icon close the screen and wires the resend button. Each resend tap passes the user id
 * from the intent to the resend presenter. When the presenter reports success, an informational
 * dialog is shown.
 */
package pt.inm.edenred.ui.screens

import androidx.appcompat.widget.AppCompatTextView

import pt.inm.edenred.R
import pt.inm.edenred.entities.DialogInfo
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.resendEmailValidation.PublicResendEmailValidationPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.resendEmailValidation.IPublicResendEmailValidationPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.resendEmailValidation.IPublicResendEmailValidationPresenterListener
import pt.inm.edenred.ui.screens.base.ExecuteRequestScreen
import pt.inm.edenred.views.CustomAppCompatButton
import pt.inm.edenred.views.CustomToolbarView
import pt.inm.edenred.views.FeedbackResultView

class EmailSentScreen : ExecuteRequestScreen(), IPublicResendEmailValidationPresenterListener {

    companion object {

        /**
         * Id of the dialog shown after a successful resend.
         */
        const val RESEND_EMAIL_VALIDATION_SUCCESS_DIALOG_ID = "ResendEmailValidationSuccessDialogId"

        /**
         * Intent extra key under which the launcher must put the user id.
         */
        const val USER_ID_EXTRA_ARG = "UserIdExtraArg"
    }

    //region Properties

    private lateinit var resendEmailValidationPresenter: IPublicResendEmailValidationPresenter

    /**
     * Read once on first resend. If the extra is absent it stays null and is passed on as null.
     */
    private val userId: String? by lazy { intent.getStringExtra(USER_ID_EXTRA_ARG) }

    override fun getExecuteRequestLayoutResourceId(): Int = R.layout.screen_email_sent

    /**
     * False marks this screen as reachable before the user has authenticated.
     */
    override fun isInAuthenticatedArea(): Boolean = false

    //endregion

    //region Base Methods

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {

        // Registers this screen as the listener so onResendEmailValidationSuccess is called back
        // here. The presenter is added to the list the base screen manages.
        resendEmailValidationPresenter = PublicResendEmailValidationPresenter(this, requestContextGroup)
                .also { presenters.add(it) }
    }

    override fun doExecuteRequestInitializations() {

        findViewById<FeedbackResultView>(R.id.emailSentFeedbackResultView).setTitle(StringsManager.getString("screen_email_sent_success_message"))

        findViewById<AppCompatTextView>(R.id.emailSentHeadingMediumLabel).text = StringsManager.getString("screen_email_sent_body_title")

        findViewById<AppCompatTextView>(R.id.emailSentHeadingLittleLabel).text = StringsManager.getString("screen_email_sent_body_message")

        findViewById<AppCompatTextView>(R.id.emailSentNotReceiveEmailLabel).text = StringsManager.getString("screen_email_sent_resend_email_top_message")

        findViewById<CustomAppCompatButton>(R.id.emailSentResendEmailButton).text = StringsManager.getString("screen_email_sent_resend_email_button")

        // The toolbar icon simply finishes the screen. No result is set.
        findViewById<CustomToolbarView>(R.id.emailSentCustomToolbarView)
                .setLeftIconListener { finish() }

        // Looks up the same button set above to attach its click handler.
        findViewById<CustomAppCompatButton>(R.id.emailSentResendEmailButton)
                .setOnClickListener { onResendEmailButtonClicked() }
    }

    //endregion

    //region Custom Methods

    private fun onResendEmailButtonClicked() {

        // Each tap sends a new resend request with the same user id. Nothing here blocks repeated
        // taps.
        resendEmailValidationPresenter.resendEmailValidation(userId)
    }

    //endregion

    //region IPublicResendEmailValidationPresenterListener

    override fun onResendEmailValidationSuccess() {

        // The dialog has only a positive label. This class does not override the dialog callbacks,
        // so that button is handled by ExecuteRequestScreen's default.
        showDialog(
                RESEND_EMAIL_VALIDATION_SUCCESS_DIALOG_ID,
                DialogInfo(
                        title = StringsManager.getString("create_account_dialog_title"),
                        message = StringsManager.getString("create_account_dialog_message"),
                        positiveLabel = StringsManager.getString("dialog_ok_option")
                ),
                this)
    }

    //endregion
}
