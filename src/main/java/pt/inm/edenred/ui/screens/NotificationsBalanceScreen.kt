/*
 * Shows a list of custom balance amounts as single-choice radio rows and returns the chosen amount
 * to the caller. Setup reads the notification definition and the previously chosen value from the
 * launching intent, wires the save button, and asks the presenter for the available amounts. The
 * success callback builds the adapter and finds the row that matches the stored value. The
 * selection is held in selectedPosition on the screen and in selectedCustomValue in the companion,
 * and both are updated by each row's radio listener. On save, the chosen text is written into the
 * definition and returned with RESULT_OK, and with no chosen value the screen closes without
 * setting a result.
 */
package pt.inm.edenred.ui.screens

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pt.inm.edenred.R
import pt.inm.edenred.adapters.RecyclerViewBaseAdapter
import pt.inm.edenred.entities.notifications.CustomValueResponseData
import pt.inm.edenred.entities.notifications.NotificationDefinitionsResponseData
import pt.inm.edenred.extensions.formatCurrencyFromBigDecimal
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.notifications.NotificationsDefinitionsPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.notifications.INotificationsDefinitionsPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.notifications.INotificationsDefinitionsPresenterListener
import pt.inm.edenred.ui.screens.base.ExecuteRequestScreen
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.views.CustomToolbarView

class NotificationsBalanceScreen: ExecuteRequestScreen(), INotificationsDefinitionsPresenterListener {

    private lateinit var notificationsDefinitionsPresenter: INotificationsDefinitionsPresenter
    /**
     * Index of the checked row, or -1 while none matches. Every bind reads it, so only this row is
     * shown as checked.
     */
    var selectedPosition = -1

    /**
     * Holds the old index only long enough to refresh that row after a new pick.
     */
    var previousSelected = -1

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // The lateinit field must be set here because doExecuteRequestInitializations calls it,
        // and reading it unset would throw.
        notificationsDefinitionsPresenter = NotificationsDefinitionsPresenter(this, "")

        presenters.add(notificationsDefinitionsPresenter)
    }

    override fun doExecuteRequestInitializations() {
        findViewById<AppCompatTextView>(R.id.notificationsBalanceTitle).text = StringsManager.getString("notifications_balance_title")
        findViewById<AppCompatButton>(R.id.notificationsBalanceSaveButton).text = StringsManager.getString("notifications_balance_save")

        findViewById<CustomToolbarView>(R.id.notificationsBalanceToolbarCustomView).setLeftIconListener {
            finish()
        }

        val intent = intent
        val customValueResponseData =
            intent.getParcelableExtra<NotificationDefinitionsResponseData>("CUSTOM_VALUE_RESPONSE_ITEM")

        // This writes to the companion field, so it replaces any value left over from an earlier
        // instance of this screen. It may be null if the extra is absent.
        selectedCustomValue = intent.getStringExtra("SELECTED_CUSTOM_VALUE")

        findViewById<AppCompatButton>(R.id.notificationsBalanceSaveButton).setOnClickListener {
            // The value is copied to a local because a mutable companion property can't be
            // smart-cast after the null check.
            val customValueSelected = selectedCustomValue
            if (customValueSelected != null) {
                // This changes the parcelable taken from the intent in place, then sends that same
                // object back as the result.
                customValueResponseData?.customValue = customValueSelected
                val resultIntent = Intent()
                // The value may be null if the extra was missing at start.
                resultIntent.putExtra("CUSTOM_VALUE_KEY", customValueResponseData)
                setResult(RESULT_OK, resultIntent)
            }
            finish()
        }

        // On success the presenter calls onRequestNotificationsDefinitionsCustomValuesSuccess,
        // which fills the list.
        notificationsDefinitionsPresenter.requestNotificationsDefinitionsCustomValues(
            RequestConfig(showErrorMessage = true, isSilent = false)
        )
    }

    override fun getExecuteRequestLayoutResourceId(): Int {
        return R.layout.notifications_balance_layout
    }

    override fun isInAuthenticatedArea(): Boolean {
        return true
    }

    override fun onRequestNotificationsDefinitionsSuccess(notificationsDefinitionsData: Array<NotificationDefinitionsResponseData>) {
        //ignored
    }

    override fun onRequestNotificationsDefinitionsCustomValuesSuccess(customValuesData: Array<CustomValueResponseData>) {
        val recycler = findViewById<RecyclerView>(R.id.notificationsBalanceRecyclerView)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = NotificationsBalanceAdapter(ArrayList(customValuesData.toList()))
        // This runs after the adapter is attached. If no amount matches, selectedPosition keeps
        // its current value, which is -1 on first load.
        setSelectedValuePosition(customValuesData)
    }

    fun setSelectedValuePosition(customValuesData: Array<CustomValueResponseData>) {
        for ((index, value) in customValuesData.withIndex()) {
            // The match is on exact text from a string template. A null value becomes "null", and
            // numbers must have the same textual form as the stored string to match.
            if ("${value.value}" == selectedCustomValue) {
                selectedPosition = index
                break
            }
        }
    }

    override fun onRequestUpdateNotificationConfigurationSuccess() {
        //ignored
    }

    companion object {
        /**
         * Being in the companion, this value outlives a single screen instance and is shared by
         * all of them. It is set from the intent on setup and by row clicks.
         */
        private var selectedCustomValue: String? = null
        const val CUSTOM_VALUE_KEY = "CUSTOM_VALUE_KEY"
    }

    inner class NotificationsBalanceAdapter(items: ArrayList<CustomValueResponseData>): RecyclerViewBaseAdapter<CustomValueResponseData, Screen, NotificationsBalanceAdapter.NotificationsBalanceViewHolder>(this, items) {
        override fun createViewHolder(screen: Screen, view: View): NotificationsBalanceViewHolder {
            return NotificationsBalanceViewHolder(screen, view)
        }

        override fun getItemLayoutRscId(): Int {
            return R.layout.notifications_balance_item_layout
        }

        inner class NotificationsBalanceViewHolder(screen: Screen, containerView: View): RecyclerViewBaseViewHolder<CustomValueResponseData, Screen, Any>(screen, containerView) {
            override fun bind(item: CustomValueResponseData, position: Int) {
                // The amount is formatted as currency and inserted into the localized
                // "amount_formatted" pattern.
                val value = String.format(StringsManager.getString("amount_formatted"), item.value?.formatCurrencyFromBigDecimal())
                containerView.findViewById<AppCompatTextView>(R.id.notificationBalanceValue).text = value

                // The listener is cleared first, so setting isChecked on a recycled view doesn't
                // fire the listener left from the row it showed before.
                containerView.findViewById<AppCompatRadioButton>(R.id.notificationBalanceRadioButton).setOnCheckedChangeListener(null)
                // A recycled view may still be checked from another position, so it is reset
                // explicitly here.
                if (position != selectedPosition)
                    containerView.findViewById<AppCompatRadioButton>(R.id.notificationBalanceRadioButton).isChecked =false

                if (position == selectedPosition)
                    containerView.findViewById<AppCompatRadioButton>(R.id.notificationBalanceRadioButton).isChecked = true

                containerView.findViewById<AppCompatRadioButton>(R.id.notificationBalanceRadioButton).setOnCheckedChangeListener{ _, isChecked ->
                    if (isChecked) {
                        previousSelected = selectedPosition
                        // Rebinds the old row so bind() unchecks it. This keeps the selection to a
                        // single row across recycled views.
                        if (selectedPosition != -1) notifyItemChanged(previousSelected)
                        selectedPosition = position
                        // The amount is stored as text so the save button can return it and
                        // setSelectedValuePosition can match it on the next load.
                        selectedCustomValue = "${item.value}"
                    }
                }
            }
        }
    }
}
