/*
 * Shows the user's notification definitions as rows, each with push and email switches and, for
 * balance alerts, an editable threshold, and sends each change back through the notifications
 * presenter. Definitions load once the screen initializes; every successful load stores the array
 * and rebuilds all rows from it. A switch change first snapshots the row's object into
 * currentNotificationItem and notificationItemCopy, then edits the object in place and requests an
 * update. A failed update restores the flags from the snapshot and rebuilds the rows, unless the
 * error code calls for the advertisement opt-in screen. Balance edits go through
 * NotificationsBalanceScreen, and their confirmed result triggers an update followed by a reload.
 */
package pt.inm.edenred.ui.screens

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import java.math.BigDecimal
import java.util.ArrayList
import pt.inm.edenred.R
import pt.inm.edenred.entities.notifications.CustomValueResponseData
import pt.inm.edenred.entities.notifications.NotificationDefinitionsResponseData
import pt.inm.edenred.extensions.formatCurrencyFromBigDecimal
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.notifications.NotificationsDefinitionsPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.notifications.INotificationsDefinitionsPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.notifications.INotificationsDefinitionsPresenterListener
import pt.inm.edenred.ui.screens.base.ExecuteRequestScreen
import pt.inm.edenred.views.CustomToolbarView
import pt.inm.edenred.views.InformationContainerView

/**
 * Owns no list adapter: each rebuild inflates one view per definition and adds it to the
 * information container.
 */
class ManageNotificationsScreen :
    ExecuteRequestScreen(),
    INotificationsDefinitionsPresenterListener {

    /**
     * Assigned only in initPresenters; doExecuteRequestInitializations calls it, so reading it
     * before initPresenters has run throws UninitializedPropertyAccessException.
     */
    private lateinit var notificationDefinitionsPresenter: INotificationsDefinitionsPresenter

    /**
     * Last array returned by the presenter; rows are built from these same objects and switch
     * listeners edit them in place, so the array follows what the user has toggled.
     */
    private var notificationDefinitionsResponseData: Array<NotificationDefinitionsResponseData>? = null
    /**
     * Object from the array that was toggled last, kept so that an error can roll it back or an
     * accepted opt-in can resend it.
     */
    private var currentNotificationItem: NotificationDefinitionsResponseData? = null
    /**
     * Snapshot taken before the toggle is written, holding the pre-change pushEnabled and
     * emailEnabled values that revertSwitchValues copies back.
     */
    private var notificationItemCopy: NotificationDefinitionsResponseData? = null
    /**
     * Threshold shown on balance rows, starting at 5; it is shared by all rows and never reset, so
     * a balance row without customValue shows whatever value an earlier row set.
     */
    private var selectedCustomValue = BigDecimal(5)
    /**
     * Set when the balance screen returns RESULT_OK so the next successful update reloads the
     * definitions; it is cleared after every successful update, whatever the update was.
     */
    private var fromBalanceScreen: Boolean = false

    override fun getExecuteRequestLayoutResourceId(): Int {
        return R.layout.fragment_manage_notifications
    }

    override fun isInAuthenticatedArea(): Boolean {
        return true
    }

    /**
     * Sets the title and back action, then requests the definitions; rows appear only when
     * onRequestNotificationsDefinitionsSuccess runs.
     */
    override fun doExecuteRequestInitializations() {

        findViewById<InformationContainerView>(R.id.manageNotificationsInformationContainerView)
            .setTitle(StringsManager.getString("notifications_management_title"))

        findViewById<CustomToolbarView>(R.id.manageNotificationsToolbarCustomView).setLeftIconListener {
            onBackPressed()
        }
        notificationDefinitionsPresenter.requestNotificationsDefinitions(RequestConfig())
    }

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        notificationDefinitionsPresenter =
            NotificationsDefinitionsPresenter(this, this.getRequestContextGroup())
        presenters.add(notificationDefinitionsPresenter)
    }

    /**
     * Replaces the stored array on each load, so a reload throws away any unsent in-memory edits.
     */
    override fun onRequestNotificationsDefinitionsSuccess(notificationsDefinitionsData: Array<NotificationDefinitionsResponseData>) {
        notificationDefinitionsResponseData = notificationsDefinitionsData
        populateDefinitionsItems()
    }

    override fun onRequestNotificationsDefinitionsCustomValuesSuccess(
        customValuesData: Array<CustomValueResponseData>
    ) {
    }

    /**
     * Switch updates skip the reload because the switch already shows the new value; a balance
     * update needs one because the edited item came back as a separate parcelled object, not one
     * in the array.
     */
    override fun onRequestUpdateNotificationConfigurationSuccess() {
        if (fromBalanceScreen) {
            notificationDefinitionsPresenter.requestNotificationsDefinitions(RequestConfig())
        }
        fromBalanceScreen = false
    }

    override fun showError(requestConfig: RequestConfig, edenredRequestError: EdenredRequestError) {
        // For this code the toggled value stays in memory and no revert happens; onActivityResult
        // later either accepts the opt-in and resends, or reverts.
        if (edenredRequestError.edenredHeaderResponseData?.internalCode == "30428") {
            //Error Marketing Advertisement Opt-In
            startActivityForResult(
                Intent(this, OptInScreen::class.java),
                ACCEPT_ADVERTISEMENT_REQUEST
            )
        } else {
            // Any other failure rolls the last toggled item back to its snapshot and rebuilds the
            // rows.
            super.showError(requestConfig, edenredRequestError)
            revertSwitchValues()
        }
    }

    private fun populateDefinitionsItems() {

        // Clearing first keeps repeated calls (reloads, reverts, opt-in success) from stacking
        // duplicate rows.
        findViewById<InformationContainerView>(R.id.manageNotificationsInformationContainerView).removeChildrenViews()

        notificationDefinitionsResponseData?.forEach { notificationDefinitionData ->

            val notificationsItemView = LayoutInflater.from(this)
                .inflate(R.layout.manage_notifications_item_layout, null, false)

            notificationsItemView.findViewById<AppCompatTextView>(R.id.manageNotificationsPush).text =
                StringsManager.getString("manage_notifications_item_push")
            notificationsItemView.findViewById<AppCompatTextView>(R.id.manageNotificationsEmail).text =
                StringsManager.getString("manage_notifications_item_email")
            notificationsItemView.findViewById<AppCompatTextView>(R.id.manageNotificationsBalanceLessThan).text =
                StringsManager.getString("manage_notifications_balance_text")
            notificationsItemView.findViewById<TextView>(R.id.manageNotificationsDisabledPush).text =
                StringsManager.getString("manage_notifications_switch_disabled_text")
            notificationsItemView.findViewById<TextView>(R.id.manageNotificationsItemTitle).text =
                notificationDefinitionData.name
            notificationsItemView.findViewById<TextView>(R.id.manageNotificationsItemDescription).text =
                notificationDefinitionData.description
            notificationsItemView.findViewById<AppCompatImageView>(R.id.pushNotificationImageView)
                .setImageResource(R.drawable.ic_push_notification)
            notificationsItemView.findViewById<AppCompatImageView>(R.id.manageNotificationsEmailImage)
                .setImageResource(R.drawable.ic_email)

            // The checked state is set before the listener is attached, so rebuilding rows does
            // not itself fire update requests.
            notificationDefinitionData.pushEnabled?.let {
                notificationsItemView.findViewById<SwitchCompat>(R.id.manageNotificationsPushSwitch)
                    .isChecked = it
                notificationsItemView.findViewById<SwitchCompat>(R.id.manageNotificationsPushSwitch).visibility =
                    View.VISIBLE
                notificationsItemView.findViewById<SwitchCompat>(R.id.manageNotificationsPushSwitch).setOnCheckedChangeListener { _, value ->
                    currentNotificationItem = notificationDefinitionData
                    // The copy is taken before the new value is assigned, so it keeps the state
                    // from before the change.
                    notificationItemCopy = notificationDefinitionData.copy()
                    notificationDefinitionData.pushEnabled = value
                    notificationDefinitionsPresenter.requestUpdateNotificationConfiguration(
                        notificationDefinitionData,
                        RequestConfig()
                    )
                }
            }

            // A null pushEnabled gets no switch at all, only the disabled text, so the user cannot
            // toggle it.
            if (notificationDefinitionData.pushEnabled == null) {
                notificationsItemView.findViewById<SwitchCompat>(R.id.manageNotificationsPushSwitch).visibility =
                    View.GONE
                notificationsItemView.findViewById<TextView>(R.id.manageNotificationsDisabledPush).visibility =
                    View.VISIBLE
            }

            // Unlike push, a null emailEnabled leaves the email switch at its layout defaults with
            // no listener.
            notificationDefinitionData.emailEnabled?.let {
                notificationsItemView.findViewById<SwitchCompat>(R.id.manageNotificationsEmailSwitch)
                    .isChecked = it
                notificationsItemView.findViewById<SwitchCompat>(R.id.manageNotificationsEmailSwitch).setOnCheckedChangeListener { _, value ->
                    currentNotificationItem = notificationDefinitionData
                    notificationItemCopy = notificationDefinitionData.copy()
                    notificationDefinitionData.emailEnabled = value
                    notificationDefinitionsPresenter.requestUpdateNotificationConfiguration(
                        notificationDefinitionData,
                        RequestConfig()
                    )
                }
            }

            notificationDefinitionData.itemType?.let {
                if (it == BALANCE_ALERT) {
                    notificationsItemView.findViewById<RelativeLayout>(R.id.manageNotificationsBalanceLayout).visibility =
                        View.VISIBLE
                    // Overwrites the shared threshold; with no customValue the previous value
                    // stays.
                    notificationDefinitionData.customValue?.let { selectedValue ->
                        selectedCustomValue = BigDecimal(selectedValue)
                    }
                    notificationsItemView.findViewById<AppCompatTextView>(R.id.manageNotificationsBalance).text =
                        String.format(
                            StringsManager.getString("amount_formatted"),
                            selectedCustomValue.formatCurrencyFromBigDecimal()
                        )
                    // The lambda reads selectedCustomValue when it is clicked, not when the row is
                    // built, so it passes whatever the field holds at that moment.
                    notificationsItemView.findViewById<AppCompatImageView>(R.id.manageNotificationsBalanceEditButton).setOnClickListener {
                        val intent = Intent(this, NotificationsBalanceScreen::class.java)
                        intent.putExtra(CUSTOM_VALUE_RESPONSE_ITEM, notificationDefinitionData)
                        intent.putExtra(SELECTED_CUSTOM_VALUE, selectedCustomValue.toString())
                        startActivityForResult(intent, CUSTOM_VALUE_REQUEST)
                    }
                }
            }

            findViewById<InformationContainerView>(R.id.manageNotificationsInformationContainerView).addView(
                notificationsItemView
            )
        }
    }

    /**
     * Only flags that are non-null on the current item are restored; with no current item nothing
     * changes and the rows are simply rebuilt from the array.
     */
    private fun revertSwitchValues() {
        if (currentNotificationItem?.pushEnabled != null) {
            currentNotificationItem?.pushEnabled = notificationItemCopy?.pushEnabled
        }

        if (currentNotificationItem?.emailEnabled != null) {
            currentNotificationItem?.emailEnabled = notificationItemCopy?.emailEnabled
        }

        // The rebuild is what makes the switches visually match the restored flags.
        populateDefinitionsItems()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes tell apart the balance edit result and the opt-in result.
        when (requestCode) {
            CUSTOM_VALUE_REQUEST -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The flag is set even if no item comes back, in which case the next
                    // successful update will reload.
                    fromBalanceScreen = true
                    // The balance screen returns the edited definition under this extra key; it is
                    // sent as is, not merged into the stored array.
                    val response = data?.extras?.getParcelable<NotificationDefinitionsResponseData>(
                        "CUSTOM_VALUE_KEY"
                    )
                    response?.let {
                        notificationDefinitionsPresenter.requestUpdateNotificationConfiguration(
                            it,
                            RequestConfig()
                        )
                    }
                }
            }
            ACCEPT_ADVERTISEMENT_REQUEST -> {
                if (resultCode == Activity.RESULT_OK) {
                    notificationDefinitionsPresenter.requestAcceptAdvertisement(RequestConfig())
                } else {
                    // Declining or cancelling the opt-in rolls back the toggle that triggered it.
                    revertSwitchValues()
                }
            }
        }
    }

    /**
     * Rebuilds rows from the current in-memory data, which still holds the toggled value that
     * caused the opt-in error, and sends that update again now that opt-in is accepted.
     */
    override fun onRequestAcceptAdvertisementSuccess() {
        populateDefinitionsItems()
        currentNotificationItem?.let {
            notificationDefinitionsPresenter.requestUpdateNotificationConfiguration(
                it,
                RequestConfig()
            )
        }
    }

    /**
     * Request codes match the two startActivityForResult calls, and the string keys name the
     * extras sent to NotificationsBalanceScreen; BALANCE_ALERT is compared against itemType.
     */
    companion object {
        const val BALANCE_ALERT = "BALANCE_ALERT"
        const val CUSTOM_VALUE_REQUEST = 1
        const val ACCEPT_ADVERTISEMENT_REQUEST = 2
        const val CUSTOM_VALUE_RESPONSE_ITEM = "CUSTOM_VALUE_RESPONSE_ITEM"
        const val SELECTED_CUSTOM_VALUE = "SELECTED_CUSTOM_VALUE"
    }
}
