/*
 * Hosts the signed-in area: it builds seven presenters, registers a network receiver and a local
 * broadcast receiver, puts the login token on the shared web requests container, and wires the
 * bottom menu buttons to fragment navigation. Startup requests for initial actions, popups, unread
 * notifications, last login and the user image are fired from doExecuteRequestInitializations, and
 * their results come back through the listener methods this class implements. Navigation goes
 * through fragmentsManager, and a menu button is marked selected only when navigate reports
 * success. Guided tours are gated by canShowTour and pendingTour, which are settled by the outcome
 * of the define-PIN dialog. While a tour runs, screenAuthenticatedMainTourDisableView stays
 * visible, and that visibility is also the check that stops a second tour from starting.
 */
package pt.inm.edenred.ui.screens

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.View

import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import kotlinx.android.synthetic.main.screen_authenticated_main.*

import org.jetbrains.anko.startActivityForResult

import pt.inm.edenred.R
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.entities.DialogInfo
import pt.inm.edenred.entities.NavigationAdditionalData
import pt.inm.edenred.entities.TourTooltipEntity
import pt.inm.edenred.entities.gamification.CustomerPointsResponseData
import pt.inm.edenred.entities.gamification.LastLoginResponseData
import pt.inm.edenred.entities.gamification.MedalModel
import pt.inm.edenred.entities.notifications.NotificationCountResponseData
import pt.inm.edenred.entities.notifications.NotificationItem
import pt.inm.edenred.entities.popups.PopupItem
import pt.inm.edenred.enums.TooltipType
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.invisible
import pt.inm.edenred.extensions.refreshView
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.extensions.getSavedLoginResponseData
import pt.inm.edenred.extensions.getSavedRememberMeToken
// Aliased: the platform's own Context.getUserId() (an Int) would shadow the saved-user extension.
import pt.inm.edenred.extensions.getUserId as getSavedUserId
import pt.inm.edenred.extensions.markSessionFinished
import pt.inm.edenred.extensions.removeUserSavedInfo
import pt.inm.edenred.extensions.saveLoginResponseData
import pt.inm.edenred.extensions.saveShowDigitalTourOnDashboard
import pt.inm.edenred.extensions.saveShowPhysicalTourOnDashboard
import pt.inm.edenred.extensions.saveUserId
import pt.inm.edenred.extensions.sendNewUserImageBroadcast
import pt.inm.edenred.extensions.showSuccessSnackBar
import pt.inm.edenred.helpers.deleteUserPhotoFile
import pt.inm.edenred.helpers.getUserPhotoFile
import pt.inm.edenred.helpers.storeImage
import pt.inm.edenred.helpers.safeLet
import pt.inm.edenred.helpers.PermissionsHelper
import pt.inm.edenred.helpers.getTourStepText
import pt.inm.edenred.helpers.showTourTooltipAnchorView
import pt.inm.edenred.helpers.showTourTooltipCoordinates
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.InitialActionsRequestData
import pt.inm.edenred.http.edenred.entities.request.UpdateDeviceIdRequestData
import pt.inm.edenred.http.edenred.entities.response.InitialActionsResponseData
import pt.inm.edenred.http.edenred.entities.response.LoginResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.CardModelResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.MovementListResponseData
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor
import pt.inm.edenred.interfaces.PopupListener
import pt.inm.edenred.interfaces.TourTooltipListener
import pt.inm.edenred.manager.AppLinksManager
import pt.inm.edenred.manager.AuthenticatedMainScreenFragmentsManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.manager.popups.PopupManager
import pt.inm.edenred.presenters.implementations.customer.CustomerInitialActionsPresenter
import pt.inm.edenred.presenters.implementations.customer.PaymentsPresenter
import pt.inm.edenred.presenters.implementations.gamification.GamificationPresenter
import pt.inm.edenred.presenters.implementations.notifications.NotificationsPresenter
import pt.inm.edenred.presenters.implementations.popups.AuthPopupsPresenter
import pt.inm.edenred.presenters.implementations.popups.LoginPopupPresenter
import pt.inm.edenred.presenters.implementations.userImage.UserImagePresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.customer.ICustomerInitialActionsPresenter
import pt.inm.edenred.presenters.interfaces.customer.IPaymentsPresenter
import pt.inm.edenred.presenters.interfaces.gamification.IGamificationPresenter
import pt.inm.edenred.presenters.interfaces.notifications.INotificationsPresenter
import pt.inm.edenred.presenters.interfaces.popups.IAuthPopupsPresenter
import pt.inm.edenred.presenters.interfaces.userImage.IUserImagePresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.customer.ICustomerInitialActionsPresenterListener
import pt.inm.edenred.presenters.listeners.customer.IPaymentsPresenterListener
import pt.inm.edenred.presenters.listeners.gamification.IGamificationPresenterListener
import pt.inm.edenred.presenters.listeners.notifications.INotificationsPresenterListener
import pt.inm.edenred.presenters.listeners.popups.IAuthPopupsPresenterListener
import pt.inm.edenred.presenters.listeners.popups.ILoginPopupPresenterListener
import pt.inm.edenred.presenters.listeners.userImage.IUserImagePresenterListener
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.ui.fragments.TermsAndConditionsFragment
import pt.inm.edenred.ui.fragments.ContactsAuthenticatedFragment
import pt.inm.edenred.ui.fragments.authenticated.AuthenticatedBaseFragment
import pt.inm.edenred.ui.fragments.authenticated.BenefitsFragment
import pt.inm.edenred.ui.fragments.authenticated.CardCategoriesListFragment
import pt.inm.edenred.ui.fragments.authenticated.CardsFragment
import pt.inm.edenred.ui.fragments.authenticated.DefinitionsFragment
import pt.inm.edenred.ui.fragments.authenticated.MoreOptionsFragment
import pt.inm.edenred.ui.fragments.authenticated.NotificationsFragment
import pt.inm.edenred.ui.fragments.authenticated.PointsFragment
import pt.inm.edenred.ui.fragments.authenticated.ProfileFragment
import pt.inm.edenred.ui.fragments.authenticated.ReceiptFragment
import pt.inm.edenred.ui.fragments.faqs.authenticated.FaqsCategoriesAuthenticatedFragment
import pt.inm.edenred.ui.fragments.validacao.ActivatePhoneNumberFragment
import pt.inm.edenred.ui.screens.base.ExecuteRequestScreen
import pt.inm.webrequests.utils.DLog

/**
 * Acts as the listener for every presenter it creates, so the presenter callbacks land in the
 * override methods below and update the views directly.
 */
class AuthenticatedMainScreen :
    ExecuteRequestScreen(),
    IUserImagePresenterListener,
    PopupListener,
    IAuthPopupsPresenterListener,
    ILoginPopupPresenterListener,
    INotificationsPresenterListener,
    IGamificationPresenterListener,
    ICustomerInitialActionsPresenterListener,
    IPaymentsPresenterListener {

    /**
     * Created in initPresenters; fetches the authenticated popups and sends the don't-show-again
     * and only-once choices back to the server.
     */
    lateinit var authPopupPresenter: IAuthPopupsPresenter

    /**
     * Created in doExecuteRequestInitializations once the layout's popup view exists. As a
     * lateinit, any access before that throws, including an early onRequestAuthPopupSuccess.
     */
    lateinit var popupManager: PopupManager

    /**
     * Fetches the customer photo; the result arrives in onRequestCustomerImageSuccess or
     * onRequestCustomerImageFail.
     */
    private lateinit var userImagePresenter: IUserImagePresenter

    /**
     * Typed as the concrete class; here it only serves getPopupImageUrl for the popup manager.
     */
    lateinit var popupPresenter: LoginPopupPresenter

    /**
     * Also called from networkChangeReceiver and tryGoToNotifications, so it has to be created
     * before any connectivity broadcast or onResume callback reaches those paths.
     */
    lateinit var notificationsPresenter: INotificationsPresenter

    lateinit var paymentsPresenter: IPaymentsPresenter

    lateinit var gamificationPresenter: IGamificationPresenter

    lateinit var customerInitialActionsPresenter: ICustomerInitialActionsPresenter

    /**
     * Null until onCheckInitialActionsSuccess stores the server list, so
     * hasDigitalTourInitialAction and hasPhysicalTourInitialAction return false before then.
     * Entries are removed as phone validation and tours finish.
     */
    var initialActions: ArrayList<InitialActionsResponseData>? = null

    /**
     * True while the notifications tab is selected; unSelectAllMenuButtons reads it so that
     * leaving that tab triggers a fresh unread count.
     */
    var selectedNotificationButton: Boolean = false

    /**
     * Starts false and is set by tryShowDefinePinDialog, by a negative answer to the define-code
     * dialog, or by a successful DefinePinScreen result. When it is false, a tour request is only
     * recorded in pendingTour.
     */
    private var canShowTour = false

    /**
     * Holds "DIGITAL_CARD_TOUR" or "PHYSICAL_CARD_TOUR" when a tour was asked for while
     * canShowTour was false. checkForPendingTour replays it after the given delay.
     */
    private var pendingTour: String? = null

    /**
     * Set to true by onRequestCustomerImageFail.
     */
    private var retryUserImage: Boolean = false

    /**
     * The phone-validation overlay while it exists. When it is non-null and visible,
     * doOnBackPressed asks to exit instead of navigating back.
     */
    var activatePhoneNumberFragment: ActivatePhoneNumberFragment? = null

    /**
     * Pixel value read in doExecuteRequestInitializations and passed as the bottom margin of the
     * tooltips anchored to menu buttons. It is 0 until that read.
     */
    private var bottomBarTourMargin: Int = 0

    /**
     * Layout inflated for this screen; the synthetic view properties used below (menu buttons,
     * badge, tour overlay, linearLayout) come from it.
     */
    override fun getExecuteRequestLayoutResourceId(): Int {
        return R.layout.screen_authenticated_main
    }

    /**
     * Read from the launching intent on first access and cached. It is null when the extra is
     * missing, which is why every use goes through ?.let.
     */
    val loginResponseData: LoginResponseData? by lazy {
        intent.getParcelableExtra<LoginResponseData>(LOGIN_RESPONSE_DATA_EXTRA)
    }

    /**
     * Network change receiver
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        // Fires on each connectivity change; it asks for the unread count again only when
        // networkIsAvailable finds a usable transport.
        override fun onReceive(ctx: Context?, intent: Intent?) {
            // Try retrieve number of unread notifications again
            if (ctx != null && networkIsAvailable(ctx))
                notificationsPresenter.requestNumberOfUnreadNotifications(RequestConfig(false))
        }
    }

    /**
     * Registered with LocalBroadcastManager for "ON_MOVEMENTS_SELECTED_MORE_OPTIONS". It opens a
     * receipt only for the two listed origins. A missing ORIGIN extra becomes the text "null"
     * through toString(), which matches neither origin, so nothing happens.
     */
    private val onPaymentOptionsSelectedBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            intent?.action?.let { action ->
                if (action == "ON_MOVEMENTS_SELECTED_MORE_OPTIONS") {
                    (intent.getStringExtra("ORIGIN").toString()).let { origin ->
                        if (origin == "RECEIPT_ORIGIN_CARD_PAYMENTS" || origin == "RECEIPT_ORIGIN_WALLET_MOVEMENTS") {
                            // Both parcelables must be present, and safeLet also needs the card id
                            // and the operation external id to be non-null. If any one is missing,
                            // the broadcast is dropped silently.
                            intent.getParcelableExtra<CardModelResponseData>("CARD_ARG")?.let { cardModelResponseData ->
                                intent.getParcelableExtra<MovementListResponseData>("MOVEMENT_ARG")?.let { movementListResponseData ->
                                    safeLet(
                                        cardModelResponseData.id,
                                        movementListResponseData.operationExternalId
                                    ) { cardId, operationExternalId ->
                                        navigate(ReceiptFragment.newInstance(cardId, operationExternalId))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Created on first use with this activity. Its navigate returns a Boolean that the menu
     * handlers use to decide whether to move the selection highlight.
     */
    val fragmentsManager: AuthenticatedMainScreenFragmentsManager by lazy {
        AuthenticatedMainScreenFragmentsManager(this)
    }

    /**
     * Built eagerly during object construction with this activity as its argument.
     */
    val appLinksManager = AppLinksManager(this)

    /**
     * Returns true only for Wi-Fi, cellular or Ethernet. From API 23 it reads the capabilities of
     * the active network; below that it reads activeNetworkInfo, where only Wi-Fi and mobile
     * count. A null ConnectivityManager gives false on both paths.
     */
    fun networkIsAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        // Check if we are connected to the network
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // With a null manager or no active network this is null, and the branch below returns
            // false.
            val netCaps = cm?.getNetworkCapabilities(cm.activeNetwork)

            return if (netCaps != null) {
                netCaps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        netCaps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        netCaps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            } else
                false
        } else {

            // Deprecated API kept for devices below API 23; a null result means no network.
            val activeNetwork = cm?.activeNetworkInfo

            @Suppress(
                "DEPRECATION"
            )
            return activeNetwork != null &&
                    (activeNetwork.type == ConnectivityManager.TYPE_WIFI ||
                            activeNetwork.type == ConnectivityManager.TYPE_MOBILE)
        }
    }

    /**
     * Each presenter receives this activity as its listener and the shared requestContextGroup.
     * All seven are then appended to the supplied list in a fixed order, with userImagePresenter
     * first.
     */
    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {

        authPopupPresenter =
            AuthPopupsPresenter(this, requestContextGroup)

        userImagePresenter =
            UserImagePresenter(this, requestContextGroup)

        popupPresenter =
            LoginPopupPresenter(this, requestContextGroup)

        notificationsPresenter =
            NotificationsPresenter(this, requestContextGroup)

        gamificationPresenter =
            GamificationPresenter(this, requestContextGroup)

        customerInitialActionsPresenter =
            CustomerInitialActionsPresenter(this, requestContextGroup)

        paymentsPresenter =
            PaymentsPresenter(this, requestContextGroup)

        presenters.add(userImagePresenter)
        presenters.add(authPopupPresenter)
        presenters.add(popupPresenter)
        presenters.add(notificationsPresenter)
        presenters.add(gamificationPresenter)
        presenters.add(customerInitialActionsPresenter)
        presenters.add(paymentsPresenter)
    }

    /**
     * The order matters here. The token is set before any request goes out, popupManager exists
     * before the auth popup request is sent, and tryShowDefinePinDialog runs before
     * saveLoginResponseData. That last point counts because its check reads the saved login data,
     * and saving first would make that data non-null and hide the define-code dialog.
     */
    override fun doExecuteRequestInitializations() {
        // Register a receiver in order to detect connection changes
        val intentFilter = IntentFilter()
        // Matched by unregisterReceiver in onDestroy; registering twice without unregistering
        // would leak the receiver.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkChangeReceiver, intentFilter)

        // Set the authentication token in the web requests container
        loginResponseData?.token?.let {
            // Later requests through the shared container carry this token. A null token leaves
            // whatever value the container already had.
            EdenredServerInteractor.webRequestsContainer.authenticationToken = it
        }

        // Register to receive the more options selection of a movement
        LocalBroadcastManager.getInstance(this).registerReceiver(
            onPaymentOptionsSelectedBroadcastReceiver,
            IntentFilter("ON_MOVEMENTS_SELECTED_MORE_OPTIONS")
        )
        // Create popup manager with basic popup view
        popupManager = PopupManager(this, findViewById<View>(R.id.screenBasePopupView), this)

        // Also sets canShowTour and may clear another user's saved info, so it has to run before
        // any tour can be requested.
        tryShowDefinePinDialog()

        // Persists the login data only after the define-code check above has read the previously
        // saved copy.
        saveLoginResponseData()

        //Try loading user image again
        refreshUserImage()

        // Read once here and reused by every anchored tour tooltip.
        bottomBarTourMargin =
            resources.getDimensionPixelSize(R.dimen.tooltip_tour_bottom_bar_margin)

        // Set module button listeners
        authenticatedMainCardsMenuButton.setOnClickListener { navigateToCardsFragment() }
        // When the permission check returns false, navigation resumes in
        // onRequestPermissionsResult under the same request code 4, which must stay in sync with
        // the case there.
        authenticatedMainRestaurantsMenuButton.setOnClickListener {
            if (PermissionsHelper.checkForPermissionAndRequest(
                    this,
                    4,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            )
                navigateToCardCategoriesFragment()
        }
        // On a successful navigate, highlights the benefits button and logs "open_advantages",
        // then also runs navigateToBenefitsFragments.
        authenticatedMainBenefitsMenuButton.setOnClickListener {
            if (fragmentsManager.navigate(BenefitsFragment.newInstance())) {
                unSelectAllMenuButtons()

                authenticatedMainBenefitsMenuButton.isSelected = true
                authenticatedMainBenefitsMenuButton.refreshView()

                //Analytics Event
                sendAnalyticsEvent("open_advantages")
            }
            navigateToBenefitsFragments()
        }
        // Hides the unread badge and sets selectedNotificationButton, so the next
        // unSelectAllMenuButtons refreshes the count when the user leaves the tab.
        authenticatedMainNotificationsMenuButton.setOnClickListener {
            if (fragmentsManager.navigate(NotificationsFragment.newInstance())) {
                unSelectAllMenuButtons()

                authenticatedMainNotificationsMenuButton.isSelected = true
                authenticatedMainNotificationsCount.invisible()
                authenticatedMainNotificationsMenuButton.refreshView()
                selectedNotificationButton = true
            }
        }
        authenticatedMainMoreOptionsMenuButton.setOnClickListener {
            if (fragmentsManager.navigate(MoreOptionsFragment.newInstance())) {
                unSelectAllMenuButtons()

                authenticatedMainMoreOptionsMenuButton.isSelected = true
                authenticatedMainMoreOptionsMenuButton.refreshView()
            }
        }

        // Its result arrives in onCheckInitialActionsSuccess, which shows either the
        // phone-validation overlay or the cards fragment.
        requestForInitialActions()

        // These three startup requests answer through onRequestAuthPopupSuccess,
        // onRequestNumberOfUnreadNotificationsSuccess and onRequestLastLoginSuccess.
        authPopupPresenter.requestAuthPopup(RequestConfig(false))
        notificationsPresenter.requestNumberOfUnreadNotifications(RequestConfig(false))
        gamificationPresenter.requestLastLogin(RequestConfig(false))

        // The device id is sent to the server only when a push token is delivered; a null token
        // sends nothing.
        getNotificationToken { token ->
            token?.let {
                notificationsPresenter.requestUpdateDeviceId(
                    UpdateDeviceIdRequestData(it),
                    RequestConfig()
                )
            }
        }
    }

    /**
     * The let block returns the Unit from showValidatePhoneNumberFragment, which is non-null, so
     * the elvis branch runs only when no VALIDATE_PHONE_NUMBER entry exists or initialActions is
     * null. In both of those cases the cards fragment opens.
     */
    private fun checkForValidatePhoneNumberInitialAction() {
        initialActions?.firstOrNull { it.type == "VALIDATE_PHONE_NUMBER" }?.let {
            showValidatePhoneNumberFragment()
        } ?: run {
            navigateToCardsFragment()
        }
    }

    /**
     * Null initialActions counts as having no tour action.
     */
    fun hasDigitalTourInitialAction(): Boolean {
        return initialActions?.any { it.type == "DIGITAL_CARD_TOUR" } ?: false
    }

    fun hasPhysicalTourInitialAction(): Boolean {
        return initialActions?.any { it.type == "PHYSICAL_CARD_TOUR" } ?: false
    }

    /**
     * Adds the overlay to its own container, outside fragmentsManager. It stays off the back
     * stack, so back presses reach doOnBackPressed instead of popping it.
     */
    private fun showValidatePhoneNumberFragment() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        activatePhoneNumberFragment = ActivatePhoneNumberFragment.newInstance()

        activatePhoneNumberFragment?.let {
            fragmentTransaction.add(
                R.id.validacaoTelemovelOverlapFragmentContainer,
                it
            )
            fragmentTransaction.disallowAddToBackStack()
            // Allowing state loss lets the commit go through even after the activity state was
            // saved, where a plain commit would throw.
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    /**
     * Drops the validation action so it does not trigger again, then opens cards while handing the
     * overlay to the fragments manager for removal. Without an overlay reference, the navigation
     * step is skipped but the snackbar still shows.
     */
    fun resumeAfterPhoneNumberValidation() {
        initialActions?.removeAll { it.type == "VALIDATE_PHONE_NUMBER" }

        activatePhoneNumberFragment?.let {
            navigateToCardsFragment(it)
        }

        showSuccessSnackBar(
            StringsManager.getString("activate_phone_number_successfully_validated_label")
        )
    }

    override fun onResume() {
        super.onResume()

        // Clear the notifications that appeared on the central bar
        clearPushNotificationsCount()
        // Runs 450 ms after resume on the main thread; each resume schedules its own callback.
        Handler(Looper.getMainLooper()).postDelayed({
            tryGoToNotifications()
        }, 450)
    }

    /**
     * This method is responsible to clear the push notifications that appeared in the native notification bar.
     */
    private fun clearPushNotificationsCount() {
        // Clears every notification this app has posted, not only the ones shown while it was in
        // the background.
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
    }

    /**
     * The push flag is consumed once: it is reset before the notifications button is clicked
     * programmatically. The unread count is requested whether or not the flag was set.
     */
    private fun tryGoToNotifications() {
        EdenredApplication.instance.let { application ->
            if (application.isFromPushNotification) {
                application.isFromPushNotification = false
                authenticatedMainNotificationsMenuButton.performClick()
            }
            notificationsPresenter.requestNumberOfUnreadNotifications(RequestConfig(false))
        }
    }

    /**
     * The cached photo file is deleted before the request, so a failed request leaves no stale
     * photo behind.
     */
    private fun refreshUserImage() {
        deleteUserPhotoFile()
        userImagePresenter.requestCustomerImage()
    }

    /**
     * Persists the intent's login data; it does nothing when the extra is missing.
     */
    fun saveLoginResponseData() {
        loginResponseData?.let {
            saveLoginResponseData(it)
        }
    }

    /**
     * The saved user id is read before it is overwritten with the new email. If the two differ,
     * the previous user's saved info is removed: a saved "a@x" against a new login "b@x" clears
     * it. A null email skips the save but still counts as different whenever an id was saved. When
     * both the remember-me token and the saved login data are absent, the define-code dialog opens
     * and tours wait. If loginResponseData or customer is null, canShowTour stays false.
     */
    private fun tryShowDefinePinDialog() {
        loginResponseData?.let { loginResponse ->
            val customer = loginResponse.customer

            customer?.let { customerInList ->
                val savedCustomerId: String? = getSavedUserId()

                customerInList.email?.let { newCustomerMail ->
                    saveUserId(newCustomerMail)
                }

                if (customerInList.email != savedCustomerId) {
                    removeUserSavedInfo()
                }

                markSessionFinished(false)

                if (getSavedRememberMeToken() == null && getSavedLoginResponseData() == null) {
                    canShowTour = false
                    val mTitle = StringsManager.getString("define_code_dialog_title")
                    val mMessage = StringsManager.getString("define_code_dialog_message")
                    val positiveDialog = StringsManager.getString("define_code_dialog_positive")
                    val negativeDialog = StringsManager.getString("define_code_dialog_negative_button")
                    val dialogInfo =
                        DialogInfo(
                            mTitle,
                            positiveDialog,
                            negativeDialog,
                            mMessage,
                            false,
                            R.drawable.ic_define_code
                        )
                    showDialog(DEFINE_CODE_DIALOG_ID, dialogInfo)
                } else { // Define pin dialog will not be displayed, so tour can start
                    canShowTour = true
                }
            }
        }
    }

    private fun unSelectAllMenuButtons() {
        authenticatedMainCardsMenuButton.isSelected = false
        authenticatedMainRestaurantsMenuButton.isSelected = false
        authenticatedMainBenefitsMenuButton.isSelected = false
        authenticatedMainNotificationsMenuButton.isSelected = false
        authenticatedMainMoreOptionsMenuButton.isSelected = false
        if (selectedNotificationButton) {
            selectedNotificationButton = false
            notificationsPresenter.requestNumberOfUnreadNotifications(RequestConfig(isBackgroundRequest = true))
        }
    }

    override fun onDialogPositiveButtonClicked(
        id: String,
        customView: View?,
        parentNestedScrollView: NestedScrollView?,
        extras: Bundle?
    ): Boolean {
        // The PIN screen is launched only when the customer has both a name and an email, yet the
        // click counts as handled either way.
        if (id == DEFINE_CODE_DIALOG_ID) {
            loginResponseData?.let { loginResponse ->
                val customer = loginResponse.customer

                customer?.let { customerInList ->
                    if (customerInList.name != null && customerInList.email != null) {
                        startActivityForResult<DefinePinScreen>(
                            DEFINE_CODE_REQUEST_CODE,
                            "CUSTOMER_RESPONSE_EXTRA" to customerInList
                        )
                    }
                }
            }
            return true
        } else if (id == DIALOG_CONFIRM_EXIT_DIALOG_ID) {
            finish()
            return true
        }

        return super.onDialogPositiveButtonClicked(id, customView, parentNestedScrollView, extras)
    }

    override fun onDialogNegativeButtonClicked(
        id: String,
        customView: View?,
        extras: Bundle?
    ): Boolean {
        // Declining to define a code unblocks tours and replays any pending one after 500 ms; the
        // dialog itself is then handled by the superclass.
        if (id == DEFINE_CODE_DIALOG_ID) {
            canShowTour = true
            checkForPendingTour(TOUR_DELAY_500)
        }

        return super.onDialogNegativeButtonClicked(id, customView, extras)
    }

    /**
     * Only the define-code request is handled here. On RESULT_OK, tours are unblocked and a
     * pending tour is replayed after 3500 ms. A cancelled result leaves canShowTour false.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            DEFINE_CODE_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    showSuccessSnackBar(
                        StringsManager.getString("define_code_success_message")
                    )
                    canShowTour = true
                    checkForPendingTour(TOUR_DELAY_3500)
                }
            }

            else ->
                super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Back press order: a visible phone overlay asks to exit. Otherwise the fragments manager
     * decides: TO_CONSUME returns true, and NOT_CONSUME_FRAGMENT_REMOVED returns false. In any
     * other case, the cards screen asks to exit, and any other screen goes back to cards through
     * its menu button.
     */
    override fun doOnBackPressed(): Boolean {
        // If the user is trying to validate phone number from dashboard, ask him to exit from the app
        if (activatePhoneNumberFragment != null && activatePhoneNumberFragment?.isVisible == true) {
            showExitAppDialog()
            return true
        }

        // Check with the fragments manager if there is any fragment to remove from the stack
        val onBackPressedResult = fragmentsManager.onBackPressed()

        return if (onBackPressedResult == AuthenticatedMainScreenFragmentsManager.OnBackPressedResult.TO_CONSUME)
            true
        else if (onBackPressedResult == AuthenticatedMainScreenFragmentsManager.OnBackPressedResult.NOT_CONSUME_FRAGMENT_REMOVED)
            false
        else {

            val currentFragment = fragmentsManager.currentFragment
            // If no fragment is currently active, lets check if we are in the home screen, if we are in the home screen
            // we should ask the user if he wants to exit the app, otherwise we should return to the home screen
            if (currentFragment is CardsFragment) {
                showExitAppDialog()
                true
            } else {
                authenticatedMainCardsMenuButton.performClick()
                true
            }
        }
    }

    /**
     * Writes the bitmap to the user photo file; once stored, the file path is broadcast so other
     * views can reload the picture.
     */
    override fun onRequestCustomerImageSuccess(bitmap: Bitmap) {
        getUserPhotoFile().let {

            storeImage(this, bitmap, it, true) {
                sendNewUserImageBroadcast(it.absolutePath)
            }
        }
    }

    /**
     * Records the failure in retryUserImage.
     */
    override fun onRequestCustomerImageFail() {
        retryUserImage = true
    }

    /**
     * Forwards the fragment's view-ready signal to the fragments manager.
     */
    fun onAuthenticatedBaseFragmentViewsAvailable(fragment: AuthenticatedBaseFragment) {
        fragmentsManager.onAuthenticatedBaseFragmentViewsAvailable(fragment)
    }

    /**
     * Ignores the navigate result, so the bottom menu selection does not change for fragments
     * opened this way.
     */
    fun navigate(fragment: AuthenticatedBaseFragment) {
        fragmentsManager.navigate(fragment)
    }

    /**
     * Positive answer closes the activity through onDialogPositiveButtonClicked.
     */
    fun showExitAppDialog() {
        val mTitle = StringsManager.getString("dialog_logout_title")
        val negativeDialig = StringsManager.getString("dialog_cancel_option")
        val positiveDialog = StringsManager.getString("dialog_logout_option")

        val dialogInfo = DialogInfo(
            title = mTitle,
            positiveLabel = positiveDialog,
            negativeLabel = negativeDialig,
            iconResourceId = R.drawable.ic_logout
        )

        showDialog(DIALOG_CONFIRM_EXIT_DIALOG_ID, dialogInfo)
    }

    /**
     * An optional overlay fragment is passed along for the manager to remove during the same
     * navigation. The cards button is highlighted only when navigate returns true.
     */
    fun navigateToCardsFragment(fragmentToBeRemoved: ActivatePhoneNumberFragment? = null) {
        if (fragmentsManager.navigate(CardsFragment.newInstance(), fragmentToBeRemoved)) {
            unSelectAllMenuButtons()

            authenticatedMainCardsMenuButton.isSelected = true
            authenticatedMainCardsMenuButton.refreshView()
        }
    }

    /**
     * Nothing happens if location services are off; in that case the system settings screen has
     * already been opened by checkForLocationEnableAndRequest. The zip code, when given, is passed
     * on to the category list.
     */
    fun navigateToCardCategoriesFragment(zipCode: String? = null) {
        if (checkForLocationEnableAndRequest()) {
            if (fragmentsManager.navigate(CardCategoriesListFragment.newInstance(zipCode))) {
                unSelectAllMenuButtons()

                authenticatedMainRestaurantsMenuButton.isSelected = true
                authenticatedMainRestaurantsMenuButton.refreshView()

                //Analytics Event
                sendAnalyticsEvent("open_where_to_lunch")
            }
        }
    }

    /**
     * The optional advantage id comes from navigateToScreen's "ADVANTAGES" case. The benefits
     * button is highlighted only when navigate succeeds.
     */
    fun navigateToBenefitsFragments(advantageId: Int? = null) {
        if (fragmentsManager.navigate(BenefitsFragment.newInstance(advantageId))) {
            unSelectAllMenuButtons()

            authenticatedMainBenefitsMenuButton.isSelected = true
            authenticatedMainBenefitsMenuButton.refreshView()
        }
    }

    /**
     * Returns true when either the GPS or the network provider is enabled. Otherwise it opens the
     * location settings and returns false. Any exception is logged and also gives false.
     */
    private fun checkForLocationEnableAndRequest(): Boolean {
        var wasPermissionEnabled = false

        val locationManager =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager

        try {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            ) {
                wasPermissionEnabled = true
            } else
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))

        } catch (ex: Exception) {
            DLog.e(logTag, ex.localizedMessage)
        }

        return wasPermissionEnabled
    }

    /**
     * Request code 4 matches the restaurants button. If permission is granted, the category list
     * opens without a zip code. If denied, the work postal code is used, then the residence postal
     * code, and null when neither exists. Without login data or a customer, nothing opens.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            4 -> {
                if (PermissionsHelper.permissionGranted(grantResults)) {
                    navigateToCardCategoriesFragment()
                } else {
                    loginResponseData?.let { loginResponse ->
                        loginResponse.customer?.let { customer ->
                            navigateToCardCategoriesFragment(
                                customer.workPostalCode ?: customer.residencePostalCode
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a screen key to a fragment or activity, and unknown keys are ignored. "PIN" starts
     * DefinePinScreen without a request code, so onActivityResult never sees it and no tour is
     * replayed.
     */
    override fun navigateToScreen(
        screenNameKey: String,
        additionalData: NavigationAdditionalData?
    ) {
        when (screenNameKey) {
            "POINTS" ->
                fragmentsManager.navigate(PointsFragment.newInstance())

            "PROFILE", "MY_PROFILE" ->
                fragmentsManager.navigate(ProfileFragment.newInstance())

            "PIN" ->
                startActivity(Intent(this, DefinePinScreen::class.java).apply { putExtra("CUSTOMER_RESPONSE_EXTRA", loginResponseData?.customer) })

            "CARDS" ->
                navigateToCardsFragment()

            "LUNCH" ->
                navigateToCardCategoriesFragment()

            "TERMS" ->
                fragmentsManager.navigate(
                    TermsAndConditionsFragment.newInstance("GENERAL_CONDITIONS")
                )

            "NOTIFICATIONS" ->
                fragmentsManager.navigate(NotificationsFragment.newInstance())

            "CONTACTS" ->
                fragmentsManager.navigate(ContactsAuthenticatedFragment.newInstance())

            "PRIVACY" ->
                fragmentsManager.navigate(
                    TermsAndConditionsFragment.newInstance("PRIVACY_POLICY")
                )

            "DEFINITIONS" ->
                fragmentsManager.navigate(DefinitionsFragment.newInstance())

            "QUESTIONS" ->
                fragmentsManager.navigate(FaqsCategoriesAuthenticatedFragment.newInstance())

            "ADVANTAGES" ->
                navigateToBenefitsFragments(additionalData?.mobileAdvantageId)

            "PASSWORD" ->
                startActivity(Intent(this, ChangePasswordScreen::class.java))
        }
    }

    /**
     * Relays the popup manager's choice to the server; its success callback does nothing here.
     */
    override fun requestDoNotShowAgainService(popupId: Long) {
        authPopupPresenter.applyDontShowAgain(popupId, RequestConfig())
    }

    override fun requestShowOnlyOnceService(popupId: Long) {
        authPopupPresenter.applyOnlyOnce(popupId, RequestConfig())
    }

    /**
     * Delegates URL building to the login popup presenter.
     */
    override fun getPopupImageUrl(popupId: String): String {
        return popupPresenter.getPopupImageUrl(popupId)
    }

    /**
     * Keeps the server list so later removals and tour checks see the same entries. The tour
     * preference keys are cleared before the phone check, which always ends with either the
     * overlay or the cards fragment.
     */
    override fun onCheckInitialActionsSuccess(initialActions: ArrayList<InitialActionsResponseData>) {
        this.initialActions = initialActions

        // Removing these keys lets the digital tour flags be decided afresh while the server still
        // lists a digital tour action.
        if (hasDigitalTourInitialAction()) {
            //cleaning onboarding initial from shared prefs
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .remove("SHOW_DIGITAL_TOUR_DETAILS")
                .remove("SHOW_DIGITAL_TOUR_DASHBOARD")
                .apply()
        }

        // Physical counterpart of the removal above, with its own pair of keys.
        if (hasPhysicalTourInitialAction()) {
            //cleaning onboarding initial from shared prefs
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .remove("SHOW_PHYSICAL_TOUR_DETAILS")
                .remove("SHOW_PHYSICAL_DASHBOARD")
                .apply()
        }

        checkForValidatePhoneNumberInitialAction()
    }

    /**
     * The popups are stored for later use, and the "CARDS" popup is shown right away only when the
     * cards fragment is the current one.
     */
    override fun onRequestAuthPopupSuccess(authPopupData: HashMap<String, PopupItem>) {
        popupManager.popupResponseData = authPopupData

        if (fragmentsManager.currentFragment is CardsFragment) popupManager.showPopupIfExists("CARDS")
    }

    /**
     * A local notification is shown only for a positive point count; zero or null points show
     * nothing. The count is formatted into the localized message template.
     */
    override fun onRequestLastLoginSuccess(lastLoginResponseData: LastLoginResponseData) {
        lastLoginResponseData.points?.let {
            if (it > 0) {
                EdenredApplication.instance.notificationManager.showNotification(
                    getString(R.string.app_name),
                    String.format(StringsManager.getString("points_notification_message"), it.toString())
                )
            }
        }
    }

    /**
     * A count of 0 hides the badge. A positive count shows it only when the notifications tab is
     * not selected, and anything above 9 is capped at "+9": 12 shows "+9", 3 shows "3". A null
     * response, null count or negative count leaves the badge unchanged.
     */
    override fun onRequestNumberOfUnreadNotificationsSuccess(notificationCount: NotificationCountResponseData?) {
        notificationCount?.let { data ->
            data.notificationCount?.let { count ->
                if (count == 0) {
                    authenticatedMainNotificationsCount.invisible()
                } else if (count > 0) {
                    if (!authenticatedMainNotificationsMenuButton.isSelected) {
                        authenticatedMainNotificationsCount.visible()

                        if (count > 9)
                            authenticatedMainNotificationsCount.text = "+9"
                        else
                            authenticatedMainNotificationsCount.text =
                                "$count"
                    }
                }
            }
        }
    }

    /**
     * Undoes both registrations made in doExecuteRequestInitializations.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(networkChangeReceiver)
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(onPaymentOptionsSelectedBroadcastReceiver)
    }

    /**
     * Hides the bottom bar entirely, freeing its layout space.
     */
    fun hideNavigationBar() {
        linearLayout.gone()
    }

    fun showNavigationBar() {
        linearLayout.visible()
    }

    ////////////////////////////////////////////////////////////////
    // TOUR
    ////////////////////////////////////////////////////////////////
    private fun checkForPendingTour(delay: Long) {
        // After the delay, starts the recorded tour on the main thread; a null pendingTour does
        // nothing. The show methods check the overlay visibility again, so a tour already running
        // is not restarted.
        Handler(Looper.getMainLooper())
            .postDelayed({
                if (pendingTour == "DIGITAL_CARD_TOUR") {
                    showDigitalTour()

                } else if (pendingTour == "PHYSICAL_CARD_TOUR") {
                    showPhysicalTour()
                }

            }, delay)
    }

    /**
     * A visible touch-blocking view means a tour is already running, so the request is dropped.
     * Otherwise the tour starts now or is deferred through pendingTour until canShowTour becomes
     * true.
     */
    fun showDigitalTour() {
        if (screenAuthenticatedMainTourDisableView.visibility != View.VISIBLE) {
            if (canShowTour) {
                showDigitalTooltip1()
            } else {
                pendingTour = "DIGITAL_CARD_TOUR"
            }
        }
    }

    /**
     * First of five digital steps. Only this step turns on the touch-blocking view; steps 2 to 5
     * rely on it staying visible until removeDigitalTourAndCallService hides it. It has no
     * previous button.
     */
    fun showDigitalTooltip1() {
        disableTouchForTour()
        showTourTooltipAnchorView(
            this,
            authenticatedMainCardsMenuButton,
            TourTooltipEntity(
                tourStep = getTourStepText(1, 5),
                title = StringsManager.getString("guided_tour_tooltip_tip1_title"),
                subtitle = StringsManager.getString("guided_tour_tooltip_tip1_description"),
                nextBtnTitle = StringsManager.getString("guided_tour_tooltip_next_button")
            ),
            tooltipType = TooltipType.ABOVE_ANCHOR_VIEW,
            tourTooltipListener = object : TourTooltipListener {
                override fun onPreviousBtnClick() {
                    //do nothing
                }

                override fun onNextBtnClick() {
                    showDigitalTooltip2()
                }

                override fun onCloseTourClick() {
                    removeDigitalTourAndCallService()
                }
            },
            bottomMargin = bottomBarTourMargin
        )
    }

    /**
     * Step 2 of 5, anchored above the restaurants button; previous returns to step 1.
     */
    private fun showDigitalTooltip2() {
        showTourTooltipAnchorView(
            this,
            authenticatedMainRestaurantsMenuButton,
            TourTooltipEntity(
                tourStep = getTourStepText(2, 5),
                title = StringsManager.getString("guided_tour_tooltip_tip2_title"),
                subtitle = StringsManager.getString("guided_tour_tooltip_tip2_description"),
                previousBtnTitle = StringsManager.getString("guided_tour_tooltip_previous_button"),
                nextBtnTitle = StringsManager.getString("guided_tour_tooltip_next_button")
            ),
            tooltipType = TooltipType.ABOVE_ANCHOR_VIEW,
            tourTooltipListener = object : TourTooltipListener {
                override fun onPreviousBtnClick() {
                    showDigitalTooltip1()
                }

                override fun onNextBtnClick() {
                    showDigitalTooltip3()
                }

                override fun onCloseTourClick() {
                    removeDigitalTourAndCallService()
                }
            },
            bottomMargin = bottomBarTourMargin
        )
    }

    /**
     * Step 3 of 5, anchored above the benefits button.
     */
    private fun showDigitalTooltip3() {
        showTourTooltipAnchorView(
            this,
            authenticatedMainBenefitsMenuButton,
            TourTooltipEntity(
                tourStep = getTourStepText(3, 5),
                title = StringsManager.getString("guided_tour_tooltip_tip3_title"),
                subtitle = StringsManager.getString("guided_tour_tooltip_tip3_description"),
                previousBtnTitle = StringsManager.getString("guided_tour_tooltip_previous_button"),
                nextBtnTitle = StringsManager.getString("guided_tour_tooltip_next_button")
            ),
            tooltipType = TooltipType.ABOVE_ANCHOR_VIEW,
            tourTooltipListener = object : TourTooltipListener {
                override fun onPreviousBtnClick() {
                    showDigitalTooltip2()
                }

                override fun onNextBtnClick() {
                    showDigitalTooltip4()
                }

                override fun onCloseTourClick() {
                    removeDigitalTourAndCallService()
                }
            },
            bottomMargin = bottomBarTourMargin
        )
    }

    /**
     * Step 4 of 5, placed below the add-benefit button's screen coordinates taken from the current
     * CardsFragment. When the current fragment is not CardsFragment, no tooltip is shown and the
     * touch-blocking view stays as it is.
     */
    private fun showDigitalTooltip4() {
        getAddBenefitButtonCoordinates()?.let { coordinates ->
            showTourTooltipCoordinates(
                context = this,
                coordinates = coordinates,
                tourTooltipEntity = TourTooltipEntity(
                    tourStep = getTourStepText(4, 5),
                    title = StringsManager.getString("guided_tour_tooltip_tip4_title"),
                    subtitle = StringsManager.getString("guided_tour_tooltip_tip4_description"),
                    previousBtnTitle = StringsManager.getString("guided_tour_tooltip_previous_button"),
                    nextBtnTitle = StringsManager.getString("guided_tour_tooltip_next_button")
                ),
                tooltipType = TooltipType.BELOW_ANCHOR_VIEW,
                tourTooltipListener = object : TourTooltipListener {
                    override fun onPreviousBtnClick() {
                        showDigitalTooltip3()
                    }

                    override fun onNextBtnClick() {
                        showDigitalTooltip5()
                    }

                    override fun onCloseTourClick() {
                        removeDigitalTourAndCallService()
                    }
                }
            )
        }
    }

    /**
     * Last digital step, at the pay button coordinates, offset by the pay button margin dimension.
     * Both next and close end the tour through removeDigitalTourAndCallService.
     */
    private fun showDigitalTooltip5() {
        getPayButtonCoordinates()?.let { coordinates ->
            showTourTooltipCoordinates(
                context = this,
                coordinates = coordinates,
                tourTooltipEntity = TourTooltipEntity(
                    tourStep = getTourStepText(5, 5),
                    title = StringsManager.getString("guided_tour_tooltip_tip5_title"),
                    subtitle = StringsManager.getString("guided_tour_tooltip_tip5_description"),
                    previousBtnTitle = StringsManager.getString("guided_tour_tooltip_previous_button"),
                    nextBtnTitle = StringsManager.getString("guided_tour_tooltip_understood_button")
                ),
                tooltipType = TooltipType.ABOVE_ANCHOR_VIEW,
                tourTooltipListener = object : TourTooltipListener {
                    override fun onPreviousBtnClick() {
                        showDigitalTooltip4()
                    }

                    override fun onNextBtnClick() {
                        removeDigitalTourAndCallService()
                    }

                    override fun onCloseTourClick() {
                        removeDigitalTourAndCallService()
                    }
                },
                negativeMargin = resources.getDimensionPixelSize(R.dimen.tooltip_tour_pay_btn_margin)
            )
        }
    }

    /**
     * A single-step digital tour pointing at the pay button. Touch is disabled before the
     * coordinates are checked, so missing coordinates leave the blocking view visible with no
     * tooltip.
     */
    fun showDigitalTooltipAfterPhysical() {
        if (screenAuthenticatedMainTourDisableView.visibility != View.VISIBLE) {
            disableTouchForTour()
            getPayButtonCoordinates()?.let { coordinates ->
                showTourTooltipCoordinates(
                    context = this,
                    coordinates = coordinates,
                    tourTooltipEntity = TourTooltipEntity(
                        tourStep = getTourStepText(1, 1),
                        title = StringsManager.getString("guided_tour_tooltip_tip5_title"),
                        subtitle = StringsManager.getString("guided_tour_tooltip_tip5_description"),
                        nextBtnTitle = StringsManager.getString("guided_tour_tooltip_understood_button")
                    ),
                    tooltipType = TooltipType.ABOVE_ANCHOR_VIEW,
                    tourTooltipListener = object : TourTooltipListener {
                        override fun onPreviousBtnClick() {
                            //do nothing
                        }

                        override fun onNextBtnClick() {
                            removeDigitalTourAndCallService()
                        }

                        override fun onCloseTourClick() {
                            removeDigitalTourAndCallService()
                        }
                    },
                    negativeMargin = resources.getDimensionPixelSize(R.dimen.tooltip_tour_pay_btn_margin)
                )
            }
        }
    }

    /**
     * Same gating as showDigitalTour, with the physical tour recorded as pending.
     */
    fun showPhysicalTour() {
        if (screenAuthenticatedMainTourDisableView.visibility != View.VISIBLE) {
            if (canShowTour)
                showPhysicalTooltip1()
            else
                pendingTour = "PHYSICAL_CARD_TOUR"
        }
    }

    /**
     * First of four physical steps; it shares the first three tooltips' texts and anchors with the
     * digital tour and turns on the touch-blocking view.
     */
    private fun showPhysicalTooltip1() {
        disableTouchForTour()
        showTourTooltipAnchorView(
            this,
            authenticatedMainCardsMenuButton,
            TourTooltipEntity(
                tourStep = getTourStepText(1, 4),
                title = StringsManager.getString("guided_tour_tooltip_tip1_title"),
                subtitle = StringsManager.getString("guided_tour_tooltip_tip1_description"),
                nextBtnTitle = StringsManager.getString("guided_tour_tooltip_next_button")
            ),
            tooltipType = TooltipType.ABOVE_ANCHOR_VIEW,
            tourTooltipListener = object : TourTooltipListener {
                override fun onPreviousBtnClick() {
                    //do nothing
                }

                override fun onNextBtnClick() {
                    showPhysicalTooltip2()
                }

                override fun onCloseTourClick() {
                    removePhysicalTourAndCallService()
                }
            },
            bottomMargin = bottomBarTourMargin
        )
    }

    /**
     * Step 2 of 4, above the restaurants button.
     */
    private fun showPhysicalTooltip2() {
        showTourTooltipAnchorView(
            this,
            authenticatedMainRestaurantsMenuButton,
            TourTooltipEntity(
                tourStep = getTourStepText(2, 4),
                title = StringsManager.getString("guided_tour_tooltip_tip2_title"),
                subtitle = StringsManager.getString("guided_tour_tooltip_tip2_description"),
                previousBtnTitle = StringsManager.getString("guided_tour_tooltip_previous_button"),
                nextBtnTitle = StringsManager.getString("guided_tour_tooltip_next_button")
            ),
            tooltipType = TooltipType.ABOVE_ANCHOR_VIEW,
            tourTooltipListener = object : TourTooltipListener {
                override fun onPreviousBtnClick() {
                    showPhysicalTooltip1()
                }

                override fun onNextBtnClick() {
                    showPhysicalTooltip3()
                }

                override fun onCloseTourClick() {
                    removePhysicalTourAndCallService()
                }
            },
            bottomMargin = bottomBarTourMargin
        )
    }

    /**
     * Step 3 of 4, above the benefits button.
     */
    private fun showPhysicalTooltip3() {
        showTourTooltipAnchorView(
            this,
            authenticatedMainBenefitsMenuButton,
            TourTooltipEntity(
                tourStep = getTourStepText(3, 4),
                title = StringsManager.getString("guided_tour_tooltip_tip3_title"),
                subtitle = StringsManager.getString("guided_tour_tooltip_tip3_description"),
                previousBtnTitle = StringsManager.getString("guided_tour_tooltip_previous_button"),
                nextBtnTitle = StringsManager.getString("guided_tour_tooltip_next_button")
            ),
            tooltipType = TooltipType.ABOVE_ANCHOR_VIEW,
            tourTooltipListener = object : TourTooltipListener {
                override fun onPreviousBtnClick() {
                    showPhysicalTooltip2()
                }

                override fun onNextBtnClick() {
                    showPhysicalTooltip4()
                }

                override fun onCloseTourClick() {
                    removePhysicalTourAndCallService()
                }
            },
            bottomMargin = bottomBarTourMargin
        )
    }

    /**
     * Final physical step, below the add-benefit button. It needs the cards fragment to be
     * current, and both next and close end the tour.
     */
    private fun showPhysicalTooltip4() {
        getAddBenefitButtonCoordinates()?.let { coordinates ->
            showTourTooltipCoordinates(
                context = this,
                coordinates = coordinates,
                tourTooltipEntity = TourTooltipEntity(
                    tourStep = getTourStepText(4, 4),
                    title = StringsManager.getString("guided_tour_tooltip_tip4_title"),
                    subtitle = StringsManager.getString("guided_tour_tooltip_tip4_description"),
                    previousBtnTitle = StringsManager.getString("guided_tour_tooltip_previous_button"),
                    nextBtnTitle = StringsManager.getString("guided_tour_tooltip_understood_button")
                ),
                tooltipType = TooltipType.BELOW_ANCHOR_VIEW,
                tourTooltipListener = object : TourTooltipListener {
                    override fun onPreviousBtnClick() {
                        showPhysicalTooltip3()
                    }

                    override fun onNextBtnClick() {
                        removePhysicalTourAndCallService()
                    }

                    override fun onCloseTourClick() {
                        removePhysicalTourAndCallService()
                    }
                }
            )
        }
    }

    /**
     * Ends the digital tour: touch is restored, the action is dropped from the local list, the
     * dashboard flag is saved, and the server is told the action ran. Its success callback does
     * nothing here.
     */
    private fun removeDigitalTourAndCallService() {
        enableTouchAfterTour()
        initialActions?.removeAll { it.type == "DIGITAL_CARD_TOUR" }

        saveShowDigitalTourOnDashboard(true)

        customerInitialActionsPresenter.executeInitialActions(
            InitialActionsRequestData("DIGITAL_CARD_TOUR"),
            RequestConfig(false, false)
        )
    }

    /**
     * Physical counterpart of removeDigitalTourAndCallService, with the same four steps in the
     * same order.
     */
    fun removePhysicalTourAndCallService() {
        enableTouchAfterTour()
        initialActions?.removeAll { it.type == "PHYSICAL_CARD_TOUR" }

        saveShowPhysicalTourOnDashboard(true)

        customerInitialActionsPresenter.executeInitialActions(
            InitialActionsRequestData("PHYSICAL_CARD_TOUR"),
            RequestConfig(false, false)
        )
    }

    /**
     * The visibility of this view doubles as the "tour running" flag that the show methods check.
     */
    fun disableTouchForTour() {
        screenAuthenticatedMainTourDisableView.visible()
    }

    fun enableTouchAfterTour() {
        screenAuthenticatedMainTourDisableView.gone()
    }

    /**
     * Returns screen coordinates only when the current fragment is CardsFragment, and null in
     * every other case, including no current fragment.
     */
    private fun getAddBenefitButtonCoordinates(): IntArray? {
        fragmentsManager.currentFragment?.let { currenFragment ->
            if (currenFragment is CardsFragment)
                return currenFragment.getAddBenefitButtonCoordinates()
        }

        return null
    }

    /**
     * Same rule as getAddBenefitButtonCoordinates, for the pay button.
     */
    private fun getPayButtonCoordinates(): IntArray? {
        fragmentsManager.currentFragment?.let { currenFragment ->
            if (currenFragment is CardsFragment)
                return currenFragment.getPayButtonCoordinates()
        }

        return null
    }

    /**
     * Called at startup; the result flows into onCheckInitialActionsSuccess.
     */
    fun requestForInitialActions() {
        customerInitialActionsPresenter.checkInitialActions(RequestConfig())
    }

    /**
     * Always true for this screen.
     */
    override fun isInAuthenticatedArea(): Boolean {
        return true
    }

    /**
     * The callbacks from here to the companion object are required by the implemented listener
     * interfaces, and this screen takes no action on them.
     */
    override fun onApplyDontShowAgainSuccess() {
        // Intentionally empty
    }

    override fun onApplyOnlyOnceSuccess() {
        // Intentionally empty
    }

    override fun onRequestNotificationSuccess(notification: NotificationItem?) {
        // Intentionally empty
    }

    override fun onRemoveNotificationSuccess() {
        // Intentionally empty
    }

    override fun onRequestCustomerPointsSuccess(customerPointsResponseData: CustomerPointsResponseData) {
        // Intentionally empty
    }

    override fun onRequestCustomerMedalsSuccess(medalsResponseData: HashMap<String, ArrayList<MedalModel>>) {
        // Intentionally empty
    }

    override fun onExecuteInitialActionsSuccess() {
        // Intentionally empty
    }

    override fun onRequestMedalImageSuccess(bitmap: Bitmap) {
        // Intentionally empty
    }

    companion object {

        /**
         * Tour replay delays in milliseconds: 500 after declining the define-code dialog, 3500
         * after a successful PIN definition.
         */
        const val TOUR_DELAY_500: Long = 500
        const val TOUR_DELAY_3500: Long = 3500

        /**
         * Request code shared by startActivityForResult in onDialogPositiveButtonClicked and the
         * matching case in onActivityResult.
         */
        const val DEFINE_CODE_REQUEST_CODE = 1
        /**
         * Dialog ids compared in the positive and negative button handlers.
         */
        const val DEFINE_CODE_DIALOG_ID = "DefineCodeDialogId"
        const val DIALOG_CONFIRM_EXIT_DIALOG_ID = "DIALOG_CONFIRM_EXIT_DIALOG_ID"

        /**
         * Intent extra key read by the loginResponseData lazy property.
         */
        const val LOGIN_RESPONSE_DATA_EXTRA = "LoginResponseDataExtra"
    }
}
