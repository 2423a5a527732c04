/*
 * Hosts the login navigation fragments and decides at start-up where the user lands. A finished
 * session stays here and flags the login popup, a saved remember-me token opens the PIN fragment,
 * and saved login data skips past login and finishes this screen. After that, the screen requests
 * the login popup data. Either the success or the failure of that request calls startAnimations,
 * which adds a root layout listener that runs viewAnimations. The two translate methods set the
 * shared flags that viewAnimations reads, and they only animate once startAnimations has stored
 * the listener. The end of each animation path fades the fragment host in and runs the first-run
 * cleanup.
 */
package pt.inm.edenred.ui.screens

import android.Manifest
import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.preference.PreferenceManager

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import org.jetbrains.anko.startActivity

import pt.inm.edenred.R
import pt.inm.edenred.entities.NavigationAdditionalData
import pt.inm.edenred.entities.popups.PopupItem
import pt.inm.edenred.extensions.invisible
import pt.inm.edenred.extensions.isFirstRun
import pt.inm.edenred.extensions.saveFirstRun
import pt.inm.edenred.extensions.getSavedLoginResponseData
import pt.inm.edenred.extensions.getSavedRememberMeToken
import pt.inm.edenred.extensions.getSessionFinished
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.helpers.navigateAfterLogin
import pt.inm.edenred.helpers.PermissionsHelper
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.interfaces.PopupListener
import pt.inm.edenred.manager.popups.PopupManager
import pt.inm.edenred.presenters.implementations.popups.LoginPopupPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.popups.ILoginPopupPresenterListener
import pt.inm.edenred.ui.screens.base.ExecuteRequestScreen
import pt.inm.edenred.views.CustomAppCompatButton
import pt.inm.webrequests.utils.DLog

/**
 * This [ExecuteRequestScreen] is the initial screen.
 * Displays the login fragments.
 */
class InitialScreen : ExecuteRequestScreen(), PopupListener, ILoginPopupPresenterListener {

    /** The presenter */
    lateinit var popupPresenter: LoginPopupPresenter

    /** Popup Manager */
    lateinit var popupManager: PopupManager

    /**
     * Chooses the branch in viewAnimations: true runs the buttons layout animation, false runs
     * animateLoginWithPinPad. Set only by the two translate methods.
     */
    private var isButtonTranslation = false

    /**
     * Gates viewAnimations. The translate methods set it to true, and viewAnimations sets it back
     * to false after one run, so later layout passes of the root view do not restart the
     * animations.
     */
    private var fromFragmentChange = false

    /**
     * Set to true only when the session has finished. onRequestLoginPopupSuccess reads it to
     * decide whether to show the "LOGIN" popup.
     */
    private var canShowPopup = false

    //region Initializations

    /**
     * Initializes the presenters for this screen
     *
     * @param presenters a set of [IBasePresenter], in which, any presenter can be added.
     * For this screen the presenters being added are the following ones:
     * - [popupPresenter]
     */
    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // This screen is passed as the listener, so the request result comes back through
        // onRequestLoginPopupSuccess or showError.
        popupPresenter = LoginPopupPresenter(this, requestContextGroup)

        presenters.add(popupPresenter)
    }

    /**
     * Initializes not single time necessary components for the screen. For this screen the
     * components initilized are the following ones:
     * - navigation with the NavController
     *
     */
    override fun doExecuteRequestInitializations() {

        // handleNavigation may navigate to the PIN fragment, or leave for the post-login screens
        // and call finish().
        val navController = findNavController(R.id.loginNavHost)
        handleNavigation(navController)

        // Hides the fragment host and positions the logo on the first layout, before the popup
        // request result starts any animation.
        initialSetup()

        // No loader is shown. The requestId tags this request so showError can tell its failure
        // apart and still start the animations.
        popupPresenter.requestLoginPopup(RequestConfig(
            showLoader = false,
            requestId = POPUP_REQUEST_ID,
        ))

        // Bound to the base popup view. It receives the popup data in onRequestLoginPopupSuccess
        // and shows popups by key.
        popupManager = PopupManager(this, findViewById(R.id.screenBasePopupView), this)

        // Check and request the post notifications permission at login screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The permission request code is 5. This only runs on API 33 and above, where
            // POST_NOTIFICATIONS is a runtime permission.
            PermissionsHelper.checkForPermissionAndRequest(this, 5, Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Outcomes are checked in order. A finished session returns early with only canShowPopup set.
     * A remember-me token navigates to the PIN fragment. Saved login data navigates past login and
     * finishes this screen. With none of these, the nav host keeps its default start destination.
     */
    private fun handleNavigation(navController: NavController) {
        if (getSessionFinished()) {
            canShowPopup = true
            return
        }

        // A saved remember-me token wins over saved login data, so a user with both goes to the
        // PIN fragment.
        if (isPinActivated()) {
            // User has pin
            // Navigate directly to login with pin fragment
            navController.navigate(R.id.loginWithPinFragment, null, NavOptions.Builder().build())

        } else {
            // Load last logged user
            val lastLoggedUser = getSavedLoginResponseData()

            // The block runs only when saved login data exists. Otherwise the user stays on the
            // default login fragment.
            lastLoggedUser?.apply {
                // Navigate directly past the login
                this@InitialScreen.navigateAfterLogin(lastLoggedUser, null, false)

                // Finish initial screen
                finish()
            }
        }
    }

    /**
     * PIN login counts as active whenever a remember-me token is stored, whatever its contents.
     */
    private fun isPinActivated(): Boolean = getSavedRememberMeToken() != null

    //endregion

    //region Custom Functions
    fun translateToButtonsLoginPosition() {
        // Selects the buttons animation, hides the fragment host, then runs the layout listener at
        // once. If startAnimations has not run yet, the listener is null, so only the flags are
        // kept and the next viewAnimations run uses them.
        isButtonTranslation = true
        fromFragmentChange = true

        // Hiding the host here lets the animation end callback see a non-visible view and fade it
        // back in.
        fragmentHostInitialPosition()

        // Called directly instead of waiting for the next layout pass, so the animation starts
        // right away.
        globalLayoutListener?.onGlobalLayout()
    }

    fun translateToPinPadLoginPosition() {
        // Same sequence as the buttons variant, but with the flag false, so viewAnimations takes
        // the PIN pad branch.
        isButtonTranslation = false
        fromFragmentChange = true

        fragmentHostInitialPosition()

        globalLayoutListener?.onGlobalLayout()
    }

    /**
     * Stays null until startAnimations assigns it. The translate methods call it with a safe call
     * for that reason.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Runs once, on the first layout of the fragment host view, because only then is the view
     * height known. If the fragment or its view is missing, nothing happens.
     */
    private fun initialSetup() {

        val fragment = supportFragmentManager.findFragmentById(R.id.loginNavHost)

        fragment?.view?.let { view ->
            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    fragmentHostInitialPosition()

                    // Moves the logo down by half the fragment host height, so an 800 px host
                    // gives a 400 px offset. The buttons animation later moves it to its final
                    // place.
                    findViewById<AppCompatImageView>(R.id.initialLogoImage).translationY = view.height.toFloat() / 2

                    // Removing the listener inside its own callback keeps this to a single run.
                    // Without it, every layout pass would hide the host again.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    /**
     * On the first run of the app, deletes the old preferences and files
     */
    internal fun tryShowFirstRunDialog() {
        // isFirstRun is compared to true, so both null and false skip the cleanup.
        if (isFirstRun() == true) {
            // Any error is caught so that saveFirstRun(false) still runs and the cleanup is not
            // tried again on later launches.
            try {
                tryDeleteOldPreferences()
                // Deletes the whole internal files directory, including the directory itself.
                deleteAllFiles(this.filesDir)
            } catch (e: Exception) {
                DLog.e(logTag, "Error deleting old info: $e")
            }

            saveFirstRun(false)
        }
    }

    /**
     *  Tries to delete the old preferences used to save custom ticket card info
     */
    private fun tryDeleteOldPreferences() {
        // The default preferences keep a boolean under the same key as the old preferences file
        // name. It records that the old file has already been cleared.
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val warnUser = preferences.getBoolean(PREFS_NAME, false)
        // Clears the old preferences only once. After that, the marker is true and this block is
        // skipped.
        if (!warnUser) {
            val sharedPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            sharedPreferences.edit().clear().apply()

            preferences.edit().putBoolean(PREFS_NAME, true).apply()
        }
    }

    /**
     *  Tries to delete any old saved file, recursively
     *
     *  @param fileOrDirectory a file to be deleted
     */
    private fun deleteAllFiles(fileOrDirectory: File) {
        // Deletes depth first, because File.delete fails on a directory that still has children.
        if (fileOrDirectory.isDirectory) {
            // listFiles returns null on an I/O error. The !! then throws, and the catch in
            // tryShowFirstRunDialog handles it.
            for (child in fileOrDirectory.listFiles()!!) {
                deleteAllFiles(child)
            }
        }
        // The Boolean result is ignored, so a file that cannot be deleted is left in place without
        // an error.
        fileOrDirectory.delete()
    }

    override fun onDialogNegativeButtonClicked(id: String, customView: View?, extras: Bundle?): Boolean {

        when(id) {
            // Handles the negative button of the first-run dialog by opening account creation and
            // returning true to mark it handled. Any other id goes to the base handling.
            FIRST_RUN_DIALOG_ID -> {
                startActivity<CreateAccountScreen>()

                return true
            }
        }
        return super.onDialogNegativeButtonClicked(id, customView, extras)
    }

    //endregion

    //region Animations

    private fun fragmentHostInitialPosition() {
        // Hides the fragment host view if the fragment and its view exist. The end-of-animation
        // callbacks fade it back in only when it is not visible.
        val fragment = supportFragmentManager.findFragmentById(R.id.loginNavHost)

        fragment?.view?.let {
            it.invisible()
        }
    }

    private fun viewAnimations() {
        // Does nothing unless a translate method has requested a run since the last one.
        if (fromFragmentChange) {
            if (isButtonTranslation) {
                val initialBackgroundImage = findViewById<AppCompatImageView>(R.id.initialBackgroundImage)
                initialBackgroundImage.visible()
                val downsidedBackgroundImage = findViewById<AppCompatImageView>(R.id.initialBackgroundImageDownsided)
                downsidedBackgroundImage.invisible()

                // First get height and translate it
                val translationY = -(findViewById<RelativeLayout>(R.id.screenRootView).height * 0.5f)

                val fragment = supportFragmentManager.findFragmentById(R.id.loginNavHost)
                fragment?.view?.let { view ->
                    val buttonsRootView: ConstraintLayout? = view.findViewById(R.id.loginButtonsRootView)

                    // If the fragment has no buttons root view, the logo is not animated, but the
                    // background animation below still runs.
                    buttonsRootView?.let { layout ->
                        val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                // Height is 0 until the buttons layout has been measured. The
                                // listener then stays registered and tries again on the next
                                // layout pass.
                                val translation = layout.height

                                if (translation != 0) {
                                    val initialLogoImage = findViewById<AppCompatImageView>(R.id.initialLogoImage)

                                    // The target is the buttons height plus zero minus an eighth
                                    // of the root height, using integer division. A 400 px buttons
                                    // layout in a 1600 px root gives 400 - 200 = 200. scaleBy is
                                    // relative, so each run shrinks the logo by another 0.2.
                                    initialLogoImage?.animate()
                                        ?.translationY(translation + INITIAL_POSITION - (findViewById<RelativeLayout>(R.id.screenRootView).height / 8))
                                        ?.alpha(VISIBLE_ALPHA)
                                        ?.scaleXBy(-0.2f)
                                        ?.scaleYBy(-0.2f)
                                        ?.setDuration(ANIM_DURATION_FAST)
                                        ?.start()

                                    layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                }
                            }
                        }

                        // Registered first and then called directly, so an already measured layout
                        // animates now and removes the listener. Otherwise it waits for the next
                        // layout pass.
                        layout.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                        layoutListener.onGlobalLayout()
                    }
                }

                // When the background has finished moving up, the fragment host fades in and the
                // first-run cleanup runs.
                initialBackgroundImage?.animate()
                    ?.translationY(translationY)
                    ?.setDuration(ANIM_DURATION_FAST)
                    ?.setListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: Animator) {
                            val animation = AnimationUtils.loadAnimation(this@InitialScreen, R.anim.fade_in)

                            val fragment = supportFragmentManager.findFragmentById(R.id.loginNavHost)

                            fragment?.view?.let { view ->
                                if (view.visibility != View.VISIBLE) {
                                    view.startAnimation(animation)
                                    view.visible()
                                }
                            }

                            tryShowFirstRunDialog()
                        }

                        override fun onAnimationCancel(p0: Animator) {
                        }

                        override fun onAnimationRepeat(p0: Animator) {
                        }

                        override fun onAnimationStart(p0: Animator) {
                        }
                    })
                    ?.start()
            }
            else {
                animateLoginWithPinPad()
            }

            // Cleared after either branch, so the layout listener stays idle until a translate
            // method sets it again.
            fromFragmentChange = false
        }
    }

    /**
     * The logo fades out and moves up by a tenth of the root height, starting after a 1000 ms
     * delay. When it ends, four animations start together. The keyboard snaps down by the root
     * height in 100 ms and slides back, the check-pin container and user profile snap up 1000 px
     * and slide back, and the downside background moves down 600 px.
     */
    private fun animateLoginWithPinPad() {

        val initialBackgroundImage = findViewById<AppCompatImageView>(R.id.initialBackgroundImage)
        initialBackgroundImage.invisible()
        val downsidedBackgroundImage = findViewById<AppCompatImageView>(R.id.initialBackgroundImageDownsided)
        downsidedBackgroundImage.visible()

        // First get height and translate it
        val initialCheckPinImageViewTranslationY = findViewById<RelativeLayout>(R.id.screenRootView).height.toFloat()
        val finalLogoImageViewTranslationY = -(findViewById<RelativeLayout>(R.id.screenRootView).height * 0.1f)

        val initialLogoImage = findViewById<AppCompatImageView>(R.id.initialLogoImage)

        initialLogoImage?.animate()
            ?.translationY(finalLogoImageViewTranslationY)
            ?.alpha(INVISIBLE_ALPHA)
            ?.setDuration(ANIM_DURATION_FAST)
            ?.setStartDelay(ANIM_DURATION_FAST)
            ?.setListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {

                    //region Animate pinPadCustomViewKeyboardLayout
                    val keyboardLayout = findViewById<View>(R.id.pinPadCustomViewKeyboardLayout)

                    // The 100 ms snap puts the keyboard off screen below, and the 1000 ms return
                    // then slides it into place.
                    keyboardLayout?.animate()
                        ?.translationY(initialCheckPinImageViewTranslationY)
                        ?.setDuration(ANIM_DURATION_FASTEST_SPEED_NEW)
                        ?.setListener(object : Animator.AnimatorListener {
                            override fun onAnimationEnd(animation: Animator) {
                                val keyboardLayout = findViewById<View>(R.id.pinPadCustomViewKeyboardLayout)

                                keyboardLayout?.animate()
                                    ?.translationY(INITIAL_POSITION)
                                    ?.setDuration(ANIM_DURATION_NORMAL_SPEED_NEW)
                                    ?.setListener(null)
                                    ?.start()
                            }

                            override fun onAnimationCancel(p0: Animator) {
                            }

                            override fun onAnimationRepeat(p0: Animator) {
                            }

                            override fun onAnimationStart(p0: Animator) {
                            }

                        })
                        ?.start()
                    //endregion

                    //region Animate pinPadCustomViewCheckPinContainerProfile
                    val checkPinContainerProfile = findViewById<ConstraintLayout>(R.id.pinPadCustomViewCheckPinContainerProfile)

                    checkPinContainerProfile?.animate()
                        ?.translationY(-1000f)
                        ?.setDuration(ANIM_DURATION_FASTEST_SPEED_NEW)
                        ?.setListener(object : Animator.AnimatorListener {
                            override fun onAnimationEnd(p0: Animator) {
                                val checkPinContainerProfile = findViewById<ConstraintLayout>(R.id.pinPadCustomViewCheckPinContainerProfile)

                                checkPinContainerProfile?.animate()
                                    ?.translationY(INITIAL_POSITION)
                                    ?.setDuration(ANIM_DURATION_NORMAL_SPEED_NEW)
                                    ?.setListener(null)
                                    ?.start()
                            }

                            override fun onAnimationCancel(p0: Animator) {
                            }

                            override fun onAnimationRepeat(p0: Animator) {
                            }

                            override fun onAnimationStart(p0: Animator) {
                            }

                        })
                        ?.start()
                    //endregion

                    //region Animate loginWithPinUserImageProfile
                    val userImageProfile = findViewById<LinearLayout>(R.id.loginWithPinUserImageProfile)

                    userImageProfile?.animate()
                        ?.translationY(-1000f)
                        ?.setDuration(ANIM_DURATION_FASTEST_SPEED_NEW)
                        ?.setListener(object : Animator.AnimatorListener {
                            override fun onAnimationEnd(p0: Animator) {
                                val initialLogoImage = findViewById<LinearLayout>(R.id.loginWithPinUserImageProfile)

                                // Both this end callback and the background end callback call
                                // tryShowFirstRunDialog. Its isFirstRun check decides whether the
                                // cleanup actually runs.
                                initialLogoImage?.animate()
                                    ?.translationY(INITIAL_POSITION)
                                    ?.setDuration(ANIM_DURATION_NORMAL_SPEED_NEW)
                                    ?.setListener(object : Animator.AnimatorListener {
                                        override fun onAnimationEnd(animation: Animator) {
                                            tryShowFirstRunDialog()
                                        }

                                        override fun onAnimationCancel(p0: Animator) {}

                                        override fun onAnimationRepeat(p0: Animator) {}

                                        override fun onAnimationStart(p0: Animator) {}
                                    })
                                    ?.start()
                            }

                            override fun onAnimationCancel(p0: Animator) {
                            }

                            override fun onAnimationRepeat(p0: Animator) {
                            }

                            override fun onAnimationStart(p0: Animator) {
                            }

                        })
                        ?.start()
                    //endregion

                    //region Animate background image
                    val initialBackgroundImageDownsided = findViewById<AppCompatImageView>(R.id.initialBackgroundImageDownsided)

                    // When the background ends, the fragment host fades in only if it is still
                    // hidden, matching the buttons branch.
                    initialBackgroundImageDownsided?.animate()
                        ?.translationY(600f)
                        ?.setDuration(ANIM_DURATION_NORMAL_SPEED_NEW)
                        ?.setListener(object : Animator.AnimatorListener {
                            override fun onAnimationEnd(p0: Animator) {
                                val animation = AnimationUtils.loadAnimation(this@InitialScreen, R.anim.fade_in)

                                val fragment = supportFragmentManager.findFragmentById(R.id.loginNavHost)

                                fragment?.view?.let { view ->
                                    if (view.visibility != View.VISIBLE) {
                                        view.startAnimation(animation)
                                        view.visible()
                                    }
                                }

                                tryShowFirstRunDialog()
                            }

                            override fun onAnimationCancel(p0: Animator) {
                            }

                            override fun onAnimationRepeat(p0: Animator) {
                            }

                            override fun onAnimationStart(p0: Animator) {
                            }
                        })
                        ?.start()
                    //endregion
                }

                override fun onAnimationCancel(p0: Animator) {
                }

                override fun onAnimationRepeat(p0: Animator) {
                }

                override fun onAnimationStart(p0: Animator) {
                }

            })
            ?.start()
    }

    private fun animateLoginWithPinPadReverse() {
        //region Animate pinPadCustomViewKeyboardLayout
        val keyboardLayout = findViewById<View>(R.id.pinPadCustomViewKeyboardLayout)

        keyboardLayout?.animate()
            ?.translationY(findViewById<RelativeLayout>(R.id.screenRootView).height.toFloat() * 2)
            ?.setDuration(ANIM_DURATION_FAST)
            ?.setListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(p0: Animator) {}

                override fun onAnimationCancel(p0: Animator) {}

                override fun onAnimationRepeat(p0: Animator) {}

                override fun onAnimationStart(p0: Animator) {}

            })
            ?.start()
        //endregion

        //region Animate pinPadCustomViewCheckPinContainerProfile
        val checkPinContainerProfile = findViewById<ConstraintLayout>(R.id.pinPadCustomViewCheckPinContainerProfile)

        checkPinContainerProfile?.animate()
            ?.translationY(-1000f)
            ?.setDuration(ANIM_DURATION_FAST)
            ?.setListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(p0: Animator) {}

                override fun onAnimationCancel(p0: Animator) {}

                override fun onAnimationRepeat(p0: Animator) {}

                override fun onAnimationStart(p0: Animator) {}

            })
            ?.start()
        //endregion

        //region Animate loginWithPinUserImageProfile
        val userImageProfile = findViewById<LinearLayout>(R.id.loginWithPinUserImageProfile)

        userImageProfile?.animate()
            ?.translationY(-1000f)
            ?.setDuration(ANIM_DURATION_FAST)
            ?.setListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(p0: Animator) {
                }

                override fun onAnimationCancel(p0: Animator) {
                }

                override fun onAnimationRepeat(p0: Animator) {
                }

                override fun onAnimationStart(p0: Animator) {
                }

            })
            ?.start()

        //endregion

        //region Animate initialLogoImage
        val initialLogoImage = findViewById<AppCompatImageView>(R.id.initialLogoImage)

        initialLogoImage?.animate()
            ?.translationY(INITIAL_POSITION)
            ?.alpha(INVISIBLE_ALPHA)
            ?.setDuration(ANIM_DURATION)
            ?.start()
        //endregion

        //region Animate background image
        val initialBackgroundImageDownsided = findViewById<AppCompatImageView>(R.id.initialBackgroundImageDownsided)

        initialBackgroundImageDownsided?.animate()
            ?.translationY(-600f)
            ?.setDuration(ANIM_DURATION_FAST)
            ?.setListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(p0: Animator) {
                }

                override fun onAnimationCancel(p0: Animator) {
                }

                override fun onAnimationRepeat(p0: Animator) {
                }

                override fun onAnimationStart(p0: Animator) {
                }
            })
            ?.start()
        //endregion

        //region Animate login with another account button
        val button = findViewById<CustomAppCompatButton>(R.id.loginWithPinLoginWithAnotherAccountButton)

        button?.animate()
            ?.translationY(findViewById<RelativeLayout>(R.id.screenRootView).height.toFloat() * 2)
            ?.setDuration(ANIM_DURATION_FAST)
            ?.start()
        //endregion
    }

    private fun startAnimations() {
        // Runs on every layout pass of the root view. viewAnimations does the work only when
        // fromFragmentChange is set.
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val fragment = supportFragmentManager.findFragmentById(R.id.loginNavHost)

            // Animations need the nav host fragment, because viewAnimations looks up views inside
            // it.
            fragment?.let {
                viewAnimations()
            }
        }

        // Each call adds a new listener and overwrites the stored reference. Success and failure
        // of the popup request both call this method.
        findViewById<RelativeLayout>(R.id.screenRootView).viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        // Runs once right away, so a translate method called before this point takes effect
        // without waiting for a layout pass.
        globalLayoutListener?.onGlobalLayout()
    }

    //endregion

    override fun onRequestLoginPopupSuccess(loginPopupItemModel: HashMap<String, PopupItem>?) {
        // The data is stored before showPopupIfExists so that the "LOGIN" lookup can find it.
        popupManager.popupResponseData = loginPopupItemModel
        // Starts the layout-driven animations, which reveal the fragment host.
        startAnimations()

        // Only a finished session shows the "LOGIN" popup, if the popup data contains one.
        if (canShowPopup) {
            popupManager.showPopupIfExists("LOGIN")
        }
    }

    override fun navigateToScreen(screenNameKey: String, additionalData: NavigationAdditionalData?) {
        // Maps popup navigation keys to screens. Unknown keys are ignored.
        when (screenNameKey) {
            "LOGIN" -> {
                // "LOGIN" starts a new InitialScreen on top of this one.
                startActivity(Intent(this, InitialScreen::class.java))
            }

            "CONTACTS" -> {
                startActivity(Intent(this, ContactsScreen::class.java))
            }

            "QUESTIONS" -> {
                startActivity(Intent(this, FaqsCategoriesScreen::class.java))
            }

        }
    }

    override fun getPopupImageUrl(popupId: String): String {
        // Image URLs are resolved by the presenter from the popup data it loaded.
        return popupPresenter.getPopupImageUrl(popupId)
    }

    override fun showError(requestConfig: RequestConfig, edenredRequestError: EdenredRequestError) {
        // A failed popup request still starts the animations, so the fragment host is revealed and
        // not left hidden. Other requests only get the base error handling.
        if (requestConfig.requestId == POPUP_REQUEST_ID) {
            startAnimations()
            super.showError(requestConfig, edenredRequestError)
        } else {
            super.showError(requestConfig, edenredRequestError)
        }
    }

    //region Abstract Functions
    /**
     * Gets the resource id of the layout to be inflated.
     *
     * @return the resource id of the layout to be inflated
     */
    override fun getExecuteRequestLayoutResourceId(): Int {
        // Layout inflated by ExecuteRequestScreen, which must contain the views looked up by id in
        // this class.
        return R.layout.screen_initial
    }
    //endregion

    companion object {
        /**
         * Dialog id matched in onDialogNegativeButtonClicked.
         */
        private const val FIRST_RUN_DIALOG_ID = "FIRST_RUN_DIALOG_ID"
        /**
         * Tags the popup request so showError can recognise it.
         */
        private const val POPUP_REQUEST_ID = "POPUP_REQUEST_ID"
        /**
         * Used both as the old preferences file name and as the marker key in the default
         * preferences.
         */
        private const val PREFS_NAME = "TicketCardPreferences"

        /**
         * Animation durations in milliseconds.
         */
        private const val ANIM_DURATION = 1750L
        private const val ANIM_DURATION_FAST = 1000L
        /**
         * 100 ms, the fast snap before each slide-back in the PIN pad animation.
         */
        private const val ANIM_DURATION_FASTEST_SPEED_NEW = 100L
        private const val ANIM_DURATION_NORMAL_SPEED_NEW = 1000L
        private const val INVISIBLE_ALPHA = 0.0f
        private const val VISIBLE_ALPHA = 1.0f
        /**
         * Zero translation, which returns a view to its laid-out position.
         */
        private const val INITIAL_POSITION = 0f
    }

    /**
     * Reports this screen as outside the authenticated area.
     */
    override fun isInAuthenticatedArea(): Boolean {
        return false
    }
}
