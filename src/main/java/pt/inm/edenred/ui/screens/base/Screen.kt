/*
 * A base activity that every screen extends, giving each the same shell: a shared base layout with
 * the subclass layout placed inside it, a dialog manager, keyboard handling, analytics and
 * download support. onCreate is final and runs these steps in a fixed order, so subclasses plug in
 * only through getLayoutResourceId, isInAuthenticatedArea, doInitializations and doOnBackPressed.
 * Local broadcasts let any screen close whole groups of open screens at once. Which groups a
 * screen joins depends on whether it is in the authenticated area and whether it is the
 * authenticated main screen.
 */
package pt.inm.edenred.ui.screens.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.iid.FirebaseInstanceId
import org.jetbrains.anko.startActivity
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.entities.DialogInfo
import pt.inm.edenred.enums.StorageTypeEnum
import pt.inm.edenred.extensions.hideKeyboard
import pt.inm.edenred.extensions.sendFinishAllScreensBroadcastReceiver
import pt.inm.edenred.extensions.setupHideKeyboardWhenViewIsTouched
import pt.inm.edenred.interfaces.IDialogListener
import pt.inm.edenred.manager.DialogManager
import pt.inm.edenred.manager.DownloadFileManager
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen
import pt.inm.edenred.ui.screens.InitialScreen
import pt.inm.edenred.views.CustomInputView
import pt.inm.edenred.views.DialogView
import pt.inm.edenred.views.InputView
import pt.inm.webrequests.utils.DLog

abstract class Screen : AppCompatActivity(), IDialogListener {
    /**
     * Class name of the concrete subclass, used as the tag in every log line and in the crash log
     * written when a back press fails.
     */
    val logTag = javaClass.simpleName!!

    private lateinit var fireBaseAnalytics: FirebaseAnalytics

    /**
     * Assigned in initManagers during onCreate, so onBackPressed, showDialog and the other dialog
     * methods must not run before that point.
     */
    private lateinit var dialogManager: DialogManager

    val inflater: LayoutInflater by lazy {
        LayoutInflater.from(this)
    }

    /**
     * The three receivers are separate instances of the same class, so each can be registered
     * under its own action and unregistered on its own. Every one of them simply finishes this
     * screen.
     */
    private val finishScreenBroadcastReceiver: FinishScreenBroadcastReceiver by lazy { FinishScreenBroadcastReceiver() }

    private val finishAuthenticatedScreenBroadcastReceiver: FinishScreenBroadcastReceiver by lazy { FinishScreenBroadcastReceiver() }

    private val finishScreensExceptMainScreenBroadcastReceiver : FinishScreenBroadcastReceiver by lazy { FinishScreenBroadcastReceiver() }

    /**
     * Its listener is registered at the end of onCreate and released in onDestroy.
     */
    val downloadFileManager: DownloadFileManager<Screen> by lazy {
        DownloadFileManager(this)
    }

    abstract fun getLayoutResourceId(): Int

    abstract fun isInAuthenticatedArea(): Boolean

    abstract fun doInitializations()

    /**
     * Sets the base layout before inflateLayout and initManagers, because both look up views
     * inside it. doInitializations runs last, so subclasses can already find their own views and
     * show dialogs.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate and before any layout is inflated, so that vector drawables
        // referenced from resources resolve.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        super.onCreate(savedInstanceState)

        DLog.d(logTag, "onCreate bundle = $savedInstanceState")

        fireBaseAnalytics = FirebaseAnalytics.getInstance(this)

        setContentView(R.layout.screen_base)

        val rootView = window.decorView.rootView

        rootView.setupHideKeyboardWhenViewIsTouched(this)

        registerReceiver()
        inflateLayout()
        initManagers()
        doInitializations()
        checkForUpdates()

        downloadFileManager.registerListener()
    }

    /**
     * Every screen listens for the finish-all action. Authenticated screens also listen for the
     * authenticated action, and all of them except AuthenticatedMainScreen listen for the third
     * one. For example, the authenticated main screen registers two receivers, any other
     * authenticated screen registers three, and an unauthenticated screen registers one.
     */
    private fun registerReceiver() {
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)

        val finishScreenIntentFilter = IntentFilter("FinishAllScreensAction")
        localBroadcastManager.registerReceiver(finishScreenBroadcastReceiver, finishScreenIntentFilter)

        if (isInAuthenticatedArea()) {
            val finishAuthenticatedScreenIntentFilter = IntentFilter("FinishAllAuthenticatedScreensAction")
            localBroadcastManager.registerReceiver(finishAuthenticatedScreenBroadcastReceiver, finishAuthenticatedScreenIntentFilter)

            if (this !is AuthenticatedMainScreen) {
                val finishScreensExceptMainScreenIntentFilter = IntentFilter("FINISH_SCREENS_EXCEPT_MAIN_SCREEN_ACTION")
                localBroadcastManager.registerReceiver(finishScreensExceptMainScreenBroadcastReceiver, finishScreensExceptMainScreenIntentFilter)
            }
        }
    }

    /**
     * Repeats the conditions in registerReceiver. isInAuthenticatedArea must therefore return the
     * same value at destroy time as at create time, or a receiver registered in onCreate stays
     * registered.
     */
    private fun unregisterReceiver() {
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.unregisterReceiver(finishScreenBroadcastReceiver)

        if (isInAuthenticatedArea()) {
            localBroadcastManager.unregisterReceiver(finishAuthenticatedScreenBroadcastReceiver)

            if (this !is AuthenticatedMainScreen) {
                localBroadcastManager.unregisterReceiver(finishScreensExceptMainScreenBroadcastReceiver)
            }
        }
    }

    private fun initManagers() {
        val dialogView = findViewById<DialogView>(R.id.screenDialogView)
        dialogManager = DialogManager(dialogView, this)
    }

    private fun inflateLayout() {
        // The layout is inflated against the root so it gets the right layout params, but it is
        // not attached yet. It is then added at index 0, so it draws beneath the base layout's own
        // children.
        val screenLayout = LayoutInflater.from(this).inflate(getLayoutResourceId(), findViewById(R.id.screenRootView), false)
        findViewById<RelativeLayout>(R.id.screenRootView).addView(screenLayout, 0)
    }

    override fun onStart() {
        super.onStart()

        DLog.d(logTag, "onStart")
    }

    override fun onResume() {
        super.onResume()

        EdenredApplication.instance.onScreenResume()

        DLog.d(logTag, "onResume")
    }

    override fun onPause() {
        super.onPause()

        removeFocusFromCurrentFocusedView()

        DLog.d(logTag, "onPause")
    }

    override fun onStop() {
        super.onStop()

        EdenredApplication.instance.onScreenStop(this)

        DLog.d(logTag, "onStop")
    }

    /**
     * Releases the receivers and the download listener before super.onDestroy, undoing what
     * onCreate set up.
     */
    override fun onDestroy() {
        unregisterReceiver()

        downloadFileManager.unregisterListener()

        super.onDestroy()

        DLog.d(logTag, "onDestroy")
    }

    /**
     * Final so the order holds for every screen. An open dialog is hidden first and consumes the
     * press. Next, the subclass may consume it. Only then does the default behaviour run, and any
     * exception from it is sent to Crashlytics and the debug log instead of crashing.
     */
    final override fun onBackPressed() {
        if (dialogManager.isShowingDialog()) {
            dialogManager.hideDialog(true)
            return
        }

        if (doOnBackPressed()) {
            return
        }

        try {
            super.onBackPressed()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().apply {
                log("onBackPressed crash tag = $logTag")
                recordException(e)
            }

            DLog.e(logTag, e.toString())
        }
    }

    /**
     * Subclasses return true when they have handled the back press themselves.
     */
    protected open fun doOnBackPressed(): Boolean {
        return false
    }

    //Dialog

    fun showDialog(dialogId: String, dialogInfo: DialogInfo, dialogListener: IDialogListener? = null, extras: Bundle? = null) {
        // When no listener is given, this screen receives the button callbacks, so the
        // session-expiry handling below applies.
        dialogManager.showDialog(dialogId, dialogInfo, dialogListener ?: this, extras)
    }

    /**
     * Called from onPause. Only InputView and CustomInputView lose focus here. Because their
     * focusability is switched off, they cannot regain focus until something turns it back on.
     */
    fun removeFocusFromCurrentFocusedView() {
        // Walk down to the innermost focused view
        var view: View? = (window.decorView.rootView as ViewGroup).focusedChild
        // The walk ends at the first view that is not a group, or at null when a group has no
        // focused child.
        while (view is ViewGroup) {
            view = view.focusedChild
        }

        if (view != null && (view is InputView || view is CustomInputView)) {
            view.isFocusable = false
            view.isFocusableInTouchMode = false
            hideKeyboard(view)
        }
    }

    fun hideCurrentDialog() {
        dialogManager.hideDialog(false)
    }

    fun showCurrentDialogCustomViewContainer() {
        dialogManager.showCustomViewContainer()
    }

    fun hideCurrentDialogCustomViewContainer() {
        dialogManager.hideCustomViewContainer()
    }

    /**
     * A session-expired dialog closes every registered screen through the broadcast, opens
     * InitialScreen and finishes this screen. Returning true marks the click as handled. Any other
     * id falls through to the interface's default handling.
     */
    override fun onDialogPositiveButtonClicked(id: String, customView: View?, parentNestedScrollView: NestedScrollView?, extras: Bundle?): Boolean {
        when (id) {
            "SessionExpiredDialogId" -> {
                sendFinishAllScreensBroadcastReceiver()
                startActivity<InitialScreen>()
                finish()
                return true
            }
        }

        return super.onDialogPositiveButtonClicked(id, customView, parentNestedScrollView, extras)
    }

    //Firebase

    fun sendAnalyticsEvent(eventName: String, params: Bundle? = null) {
        DLog.d(logTag, "Analytics Event: name:$eventName params:$params")
        fireBaseAnalytics.logEvent(eventName, params)
    }

    /**
     * Works asynchronously: the callback runs once, when the task completes. It receives null when
     * the task fails or when the result carries no token.
     */
    fun getNotificationToken(onTokenCompleteAction: (notificationToken: String?) -> Unit) {

        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener { task ->

                if (!task.isSuccessful) {
                    DLog.w(logTag, "getInstanceId failed: ${task.exception}")
                    onTokenCompleteAction(null)
                } else {
                    val notificationToken = task.result?.token

                    DLog.d(logTag, "Firebase Notification notificationToken: $notificationToken")

                    onTokenCompleteAction(notificationToken)
                }
            }

    }

    private fun checkForUpdates() {
    }

    //Download Manager

    fun tryDownloadPdfFromLink(url: String) {
        downloadFileManager.downloadPdf(url, null, StorageTypeEnum.PUBLIC_DOWNLOAD_DIR)
    }

    /**
     * An inner class so that finish closes the enclosing screen. The intent's contents are
     * ignored.
     */
    private inner class FinishScreenBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }
}
