/*
 * Signs a user in with email and password and handles resending the email validation message.
 * doExecuteRequestInitializations sets the texts from StringsManager, wires the listeners and
 * builds the validated fields. A login click validates the fields, waits for the push token, then
 * sends a LoginRequestData through the login presenter; success logs an analytics event and
 * navigates on. A positive click on the dialog with the email-validation id asks the resend
 * presenter to resend, and its success opens EmailSentScreen with the typed email. Both presenters
 * are created in initPresenters and share requestContextGroup.
 */
package pt.inm.edenred.ui.screens

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import org.jetbrains.anko.startActivity
import pt.inm.edenred.R
import pt.inm.edenred.constants.AnalyticsCredentialsTypes
import pt.inm.edenred.entities.field.InputViewField
import pt.inm.edenred.extensions.isEmailValid
import pt.inm.edenred.helpers.disableSpaceonInputView
import pt.inm.edenred.helpers.navigateAfterLogin
import pt.inm.edenred.helpers.validateInputs
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.request.LoginRequestData
import pt.inm.edenred.http.edenred.entities.response.LoginResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.interfaces.IField
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.login.LoginWithPasswordPresenter
import pt.inm.edenred.presenters.implementations.resendEmailValidation.PublicResendEmailValidationPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.login.ILoginWithPasswordPresenter
import pt.inm.edenred.presenters.interfaces.resendEmailValidation.IPublicResendEmailValidationPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.login.ILoginWithPasswordPresenterListener
import pt.inm.edenred.presenters.listeners.resendEmailValidation.IPublicResendEmailValidationPresenterListener
import pt.inm.edenred.ui.screens.base.ExecuteRequestScreen
import pt.inm.edenred.views.CustomToolbarView
import pt.inm.edenred.views.InformationContainerView
import pt.inm.edenred.views.InputView

class LoginWithEmailScreen: ExecuteRequestScreen(),
        ILoginWithPasswordPresenterListener,
        IPublicResendEmailValidationPresenterListener {

    //<editor-fold desc="Private properties">
    private val fields: ArrayList<IField<*>> by lazy { ArrayList<IField<*>>() }
    /**
     * Kept as a property, not only in the fields list, so the dialog callback and the resend
     * success callback can read the typed email.
     */
    private lateinit var emailInputViewField: InputViewField
    /**
     * Uses the base InputViewField validation only, with no format check.
     */
    private lateinit var passwordInputViewField: InputViewField
    //</editor-fold>

    //<editor-fold desc="Protected methods">
    override fun getExecuteRequestLayoutResourceId() = R.layout.screen_login_with_email
    //</editor-fold>

    //<editor-fold desc="Private methods">
    private fun initFields() {
        // Trims the input before checking. Empty input falls back to the base rule, non-empty
        // input must pass isEmailValid, and anything else is accepted.
        emailInputViewField = object: InputViewField(findViewById(R.id.loginWithEmailEmailInputView), true) {
            override fun isValid(): Boolean {
                value.trim().let { trimmedEmail ->
                    if(trimmedEmail.isEmpty()) {
                        // The empty case is left to the base InputViewField, so its own message
                        // applies rather than "email_not_valid".
                        return super.isValid()
                    } else if(!trimmedEmail.isEmailValid()) {
                        // The error message is set only on this branch, just before the field
                        // reports itself as invalid.
                        errorMsg = StringsManager.getString("email_not_valid")
                        return false
                    } else {
                        return true
                    }
                }
            }
        }

        passwordInputViewField = InputViewField(findViewById(R.id.loginWithEmailPasswordInputView), true)

        // Fields are added in this order, so validateInputs gets the email field first and the
        // password field second.
        fields.add(emailInputViewField)
        fields.add(passwordInputViewField)
    }

    private fun addListener() {
        // On every text change the new text and the email view are passed to
        // disableSpaceonInputView; the view is looked up again inside the lambda.
        findViewById<InputView>(R.id.loginWithEmailEmailInputView).setAfterTextChangedAction { text ->
            findViewById<InputView>(R.id.loginWithEmailEmailInputView).let { inputView ->
                disableSpaceonInputView(inputView, text)
            }
        }

        findViewById<AppCompatButton>(R.id.loginWithEmailButton).setOnClickListener {
            // Login goes ahead only when validateInputs accepts the fields list. That list is
            // filled by initFields, which runs right after this method, before any click can
            // happen.
            if(validateInputs(fields)) {
                // The request is built inside the token callback so that deviceId carries the push
                // token.
                getNotificationToken { pushNotificationsToken ->
                    val loginRequestData = LoginRequestData (
                        userId = findViewById<InputView>(R.id.loginWithEmailEmailInputView).input.trim(),
                        password = findViewById<InputView>(R.id.loginWithEmailPasswordInputView).input,
                        deviceId = pushNotificationsToken
                    )

                    // A successful result comes back through onLoginSuccess.
                    loginPresenter.login(loginRequestData)
                }
            }
        }

        findViewById<AppCompatTextView>(R.id.loginWithEmailRecoverPasswordForgetLabel).setOnClickListener {
            startActivity<RecoverPasswordScreen>()
        }

        // The toolbar's left icon behaves like the system back action.
        findViewById<CustomToolbarView>(R.id.loginWithEmailToolbarCustomView).setLeftIconListener {
            onBackPressed()
        }
    }
    //</editor-fold>

    lateinit var loginPresenter: ILoginWithPasswordPresenter
    /**
     * Needed only for the email validation dialog flow.
     */
    private lateinit var resendEmailValidationPresenter: IPublicResendEmailValidationPresenter

    //<editor-fold desc="Overridden methods">
    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // Both presenters take this screen as their listener and share requestContextGroup. Both
        // are added to the presenters list handed in by the base screen.
        loginPresenter = LoginWithPasswordPresenter(this, requestContextGroup)
        resendEmailValidationPresenter = PublicResendEmailValidationPresenter(this, requestContextGroup)

        presenters.add(loginPresenter)
        presenters.add(resendEmailValidationPresenter)
    }

    override fun doExecuteRequestInitializations() {
        findViewById<InformationContainerView>(R.id.loginWithEmailEmailContainerView).setTitle(StringsManager.getString("login_email_header_title"))
        findViewById<InputView>(R.id.loginWithEmailEmailInputView).setLabel(StringsManager.getString("login_email_email_label"))
        findViewById<InputView>(R.id.loginWithEmailPasswordInputView).setLabel(StringsManager.getString("login_email_password_label"))
        findViewById<AppCompatTextView>(R.id.loginWithEmailRecoverPasswordForgetLabel).text = StringsManager.getString("login_email_forget_password_label")
        findViewById<AppCompatButton>(R.id.loginWithEmailButton).text = StringsManager.getString("login_email_login_button_label")

        // addListener runs before initFields. This order works because the click handler reads
        // fields only when clicked, after both calls have finished.
        addListener()
        initFields()
    }

    /**
     * Returning false marks this screen as outside the authenticated area.
     */
    override fun isInAuthenticatedArea() = false

    //<editor-fold desc="Login presenter callbacks">
    override fun onLoginSuccess(loginResponseData: LoginResponseData, edenredHeaderResponseData: EdenredHeaderResponseData?) {
        // The "login" analytics event is tagged with the EMAIL credential type, which tells it
        // apart from other login screens.
        sendAnalyticsEvent("login", bundleOf("type" to AnalyticsCredentialsTypes.EMAIL.type))

        navigateAfterLogin(loginResponseData, edenredHeaderResponseData)
    }
    //</editor-fold>

    //<editor-fold desc="Email validation dialog callback">
    override fun onDialogPositiveButtonClicked(id: String, customView: View?, parentNestedScrollView: NestedScrollView?, extras: Bundle?): Boolean {
        // Only the dialog with this id is handled here, and returning true reports it as handled.
        // Every other dialog id goes to the base screen.
        if(id == "ExecuteRequestScreen::EmailValidationErrorDialogId") {
            // Sends the raw field value, untrimmed, unlike the trimmed userId used for login.
            resendEmailValidationPresenter.resendEmailValidation(emailInputViewField.value)
            return true
        } else {
            return super.onDialogPositiveButtonClicked(id, customView, parentNestedScrollView, extras)
        }
    }
    //</editor-fold>

    //<editor-fold desc="Resend email validation presenter callbacks">
    override fun onResendEmailValidationSuccess() {
        // The same raw email is passed under "UserIdExtraArg" to the confirmation screen.
        startActivity<EmailSentScreen>("UserIdExtraArg" to emailInputViewField.value)
    }
    //</editor-fold>
    //</editor-fold>
}
