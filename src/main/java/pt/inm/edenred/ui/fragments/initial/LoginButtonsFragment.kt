/*
 * Runs the button panel of the initial screen: Facebook, Google and email sign-in, plus register,
 * FAQ and contact links. Each social manager wraps its button and, when it returns a value through
 * its callback, the fragment first asks the screen for a notification token. It then sends the
 * matching login request through the presenter. On success, it logs a "login" analytics event
 * tagged with the provider and hands the response to navigateAfterLogin. Activity results are
 * forwarded to both managers so their sign-in flows can finish.
 */
package pt.inm.edenred.ui.fragments.initial

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import pt.inm.edenred.R
import pt.inm.edenred.constants.AnalyticsCredentialsTypes
import pt.inm.edenred.helpers.getAppVersionNameWithoutBuildNumber
import pt.inm.edenred.helpers.navigateAfterLogin
import pt.inm.edenred.helpers.navigateToLoginWithEmailScreen
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.request.LoginWithFacebookRequestData
import pt.inm.edenred.http.edenred.entities.request.LoginWithGoogleRequestData
import pt.inm.edenred.http.edenred.entities.response.LoginResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.FacebookManager
import pt.inm.edenred.manager.GoogleManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.login.LoginWithSocialNetworksPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.login.ILoginWithSocialNetworksPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.login.ILoginWithSocialNetworksPresenterListener
import pt.inm.edenred.ui.fragments.base.ExecuteRequestFragment
import pt.inm.edenred.ui.screens.InitialScreen
import pt.inm.edenred.views.CustomAppCompatButton

class LoginButtonsFragment : ExecuteRequestFragment<InitialScreen>(),
        ILoginWithSocialNetworksPresenterListener {

    //region Properties
    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_login_buttons
    }

    //region Presenters
    lateinit var loginWithSocialNetworksPresenter: ILoginWithSocialNetworksPresenter
    //endregion Presenters

    //region Managers
    private lateinit var facebookManager: FacebookManager
    /**
     * Both managers are lateinit and are set only in initManagers, so onActivityResult assumes
     * doInitializations has already run.
     */
    private lateinit var googleManager: GoogleManager
    //endregion Managers

    //endregion Properties

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // Results come back to this fragment through the ILoginWithSocialNetworksPresenterListener
        // methods below.
        loginWithSocialNetworksPresenter = LoginWithSocialNetworksPresenter(this, requestContextGroup)
        presenters.add(loginWithSocialNetworksPresenter)
    }

    /**
     * The managers are built first so their button views are taken over before the panel is moved
     * to its login position.
     */
    override fun doInitializations(view: View) {
        initManagers()
        addListeners()
        screen.translateToButtonsLoginPosition()
    }

    private fun initManagers() {
        // The Facebook manager gets two views, a dedicated login button and the visible styled
        // button, along with this fragment as host.
        this.facebookManager = FacebookManager(
                screen,
                requireView().findViewById(R.id.loginButtonsFacebookLoginButton),
                requireView().findViewById(R.id.loginButtonsFacebookButton),
                this,
                {
                    // The login request is nested inside the token callback, so it is only sent
                    // once the screen delivers a notification token. The manager's callback value
                    // is passed as the first request field, and the literal false is fixed.
                    screen.getNotificationToken { notificationToken ->
                        loginWithSocialNetworksPresenter.loginWithFacebook(LoginWithFacebookRequestData(it, false, notificationToken))
                    }
                })
        // The Google manager gets only the single styled button and builds its request in the same
        // token-first way.
        this.googleManager = GoogleManager(
                screen,
                requireView().findViewById(R.id.loginButtonsGoogleButton),
                this,
                {
                    screen.getNotificationToken { notificationToken ->
                        loginWithSocialNetworksPresenter.loginWithGoogle(LoginWithGoogleRequestData(it, false, notificationToken))
                    }
                })
    }

    private fun addListeners() {
        // Only the captions are set here; the click handling for the social buttons belongs to
        // their managers.
        requireView().findViewById<CustomAppCompatButton>(R.id.loginButtonsFacebookButton).text = StringsManager.getString("login_sign_in_facebook_rebrand")
        requireView().findViewById<CustomAppCompatButton>(R.id.loginButtonsGoogleButton).text = StringsManager.getString("login_sign_in_google_rebrand")

        // The email button opens the email login screen through loginButtonEmailListener and sends
        // no request.
        requireView().findViewById<CustomAppCompatButton>(R.id.loginButtonEmailButton).setOnClickListener {
            loginButtonEmailListener()
        }
        requireView().findViewById<CustomAppCompatButton>(R.id.loginButtonEmailButton).text = StringsManager.getString("login_sign_in")

        // createNavigateOnClickListener finds the NavController from the clicked view and runs the
        // create-account action.
        requireView().findViewById<AppCompatTextView>(R.id.loginButtonsRegister).setOnClickListener(Navigation.createNavigateOnClickListener(R.id.toCreateAccountScreenId))
        requireView().findViewById<AppCompatTextView>(R.id.loginButtonsRegister).text = StringsManager.getString("login_register_button")
        requireView().findViewById<AppCompatTextView>(R.id.loginButtonsNoAccountButton).text = StringsManager.getString("login_no_account")

        // The FAQ and contact rows navigate through nav graph actions and do not call the screen
        // directly.
        requireView().findViewById<LinearLayout>(R.id.loginButtonsFaqButton).setOnClickListener(Navigation.createNavigateOnClickListener(R.id.toFaqsScreenId))
        requireView().findViewById<LinearLayout>(R.id.loginButtonsContactButton).setOnClickListener(Navigation.createNavigateOnClickListener(R.id.toContactsScreenId))

        requireView().findViewById<AppCompatTextView>(R.id.loginButtonsContactsTextView).text = StringsManager.getString("login_footer_contacts")
        requireView().findViewById<AppCompatTextView>(R.id.loginButtonsFaqTextView).text = StringsManager.getString("login_footer_questions")
        // String.format puts the version into the template; if the template has no placeholder,
        // the extra argument is ignored and no version appears.
        requireView().findViewById<AppCompatTextView>(R.id.loginTextViewVersionApp).text = String.format(StringsManager.getString("app_version_text"), getAppVersionNameWithoutBuildNumber())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The super call comes first so the base fragment handles the result before the managers
        // do.
        super.onActivityResult(requestCode, resultCode, data)

        // Every result reaches both managers with no request-code filtering here; Google gets only
        // the request code and data, not resultCode.
        this.googleManager.onActivityResult(requestCode, data)
        this.facebookManager.onActivityResult(requestCode, resultCode, data)
    }

    //region ILoginWithSocialNetworksPresenterListener Interfaces
    override fun onLoginWithFacebookSuccess(loginResponseData: LoginResponseData, edenredHeaderResponseData: EdenredHeaderResponseData?) {
        // The analytics type distinguishes Facebook logins from Google ones; otherwise the two
        // success paths are the same.
        screen.sendAnalyticsEvent(
                "login",
                bundleOf("type" to AnalyticsCredentialsTypes.FB.type)
        )

        // The header data may be null and is passed on unchanged to the shared post-login
        // navigation.
        screen.navigateAfterLogin(loginResponseData, edenredHeaderResponseData)
    }

    override fun onLoginWithGoogleSuccess(loginResponseData: LoginResponseData, edenredHeaderResponseData: EdenredHeaderResponseData?) {
        // The event name is the same as for Facebook, so only the type value tells the two
        // providers apart.
        screen.sendAnalyticsEvent(
                "login",
                bundleOf("type" to AnalyticsCredentialsTypes.GOOGLE.type)
        )

        screen.navigateAfterLogin(loginResponseData, edenredHeaderResponseData)
    }
    //endregion ILoginWithSocialNetworksPresenterListener Interfaces

    private fun loginButtonEmailListener() {
        // Email login lives on its own screen; this fragment does nothing more after navigating.
        screen.navigateToLoginWithEmailScreen()
    }
}
