/*
 * Shows the customer's notifications in a swipeable list, or an empty state when there are none.
 * The initial load and every refresh go through the presenter, and the result comes back in
 * onRequestCustomerNotificationsSuccess, which either shows the empty state or builds a new
 * adapter. A local broadcast receiver is registered in onCreate and unregistered in onDestroy.
 * Depending on its extra, it either redraws the current rows or asks for the list again. Removing
 * a row through its swipe action also reloads the whole list. If the application holds a pending
 * push payload when a non-empty list arrives, the matching notification's details open after a
 * delay, and the payload is then cleared.
 */
package pt.inm.edenred.ui.fragments.authenticated

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.BaseSwipeAdapter

import java.util.ArrayList

import kotlin.collections.listOf

import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.entities.emptystate.EmptyStateConfig
import pt.inm.edenred.entities.notifications.NotificationCountResponseData
import pt.inm.edenred.entities.notifications.NotificationItem
import pt.inm.edenred.extensions.formatDate
import pt.inm.edenred.extensions.getDateFromZuluTimeFormat
import pt.inm.edenred.extensions.invisible
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.EmptyStateManager
import pt.inm.edenred.manager.ToolbarManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.notifications.NotificationsPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.notifications.INotificationsPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.notifications.INotificationsPresenterListener
import pt.inm.edenred.views.CustomToolbarView
import pt.inm.edenred.views.EmptyStateView

/**
 * Receives presenter results as INotificationsPresenterListener. refreshNotificationList and
 * doInitializations both use the lateinit presenter, so initPresenters must run first, or they
 * throw UninitializedPropertyAccessException.
 */
class NotificationsFragment : AuthenticatedBaseFragment(), INotificationsPresenterListener {

    private lateinit var notificationsPresenter: INotificationsPresenter
    /**
     * Stays null until the first non-empty response, so the receiver's safe-call redraw does
     * nothing before then. An empty response leaves the previous adapter assigned.
     */
    private var notificationsAdapter: NotificationsAdapter? = null
    private var toolbarManager: ToolbarManager? = null

    /**
     * Uses the same RequestConfig as the first load in doInitializations, so a refresh behaves
     * like the initial request and rebuilds the adapter in the success callback.
     */
    fun refreshNotificationList() {
        notificationsPresenter.requestCustomerNotifications(
                RequestConfig(false, false, true, null, false))
    }

    /**
     * Read on each use, because it needs the view, which is created again when the user comes
     * back to this fragment. The list view is hidden while the empty state is shown.
     */
    private val emptyStateConfig
        get() = EmptyStateConfig(title = StringsManager.getString("notifications_empty_state_title"),
                iconRscId = R.drawable.ic_emptystate,
                viewsToHide = listOf(requireView().findViewById<ListView>(R.id.notificationsListView)))

    /**
     * Made in doInitializations, so it is bound to the EmptyStateView now on screen.
     */
    private lateinit var emptyStateManager: EmptyStateManager

    /**
     * Only intents with the action NOTIFICATIONS_BROADCAST reach this receiver, because of the
     * IntentFilter used in onCreate.
     */
    private val messageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The marker extra redraws rows from the items already held, with no request. Any
            // other extra value, or none at all, triggers a full reload.
            if (intent?.getStringExtra("INTENT_EXTRA_KEY") == "NOTIFICATIONS_READ_ID")
                notificationsAdapter?.notifyDataSetChanged()
            else
                refreshNotificationList()
        }
    }

    /**
     * Paired with the registration in onCreate, so the receiver is attached for the fragment's
     * whole lifetime, not just while its view exists.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(screen).unregisterReceiver(messageReceiver)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocalBroadcastManager.getInstance(screen).registerReceiver(messageReceiver, IntentFilter("NOTIFICATIONS_BROADCAST"))
    }

    companion object {
        fun newInstance(): NotificationsFragment = NotificationsFragment()
    }

    /**
     * Adds the presenter to the list supplied by the base class, after creating it with this
     * fragment as its listener.
     */
    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        notificationsPresenter = NotificationsPresenter(this, requestContextGroup)
        presenters.add(notificationsPresenter)
    }

    override fun getStackLevel(): StackLevel = StackLevel.FIRST_LEVEL

    override fun getLayoutResourceId(): Int = R.layout.fragment_notifications

    override fun doInitializations(view: View) {
        // The manager is created before the request below because
        // onRequestCustomerNotificationsSuccess calls it. It is rebuilt on each view creation, so
        // it points at the current EmptyStateView.
        val emptyStateView = requireView().findViewById<EmptyStateView>(R.id.notificationsEmptyStateView)
        emptyStateManager = EmptyStateManager(screen, emptyStateView)
        // Init toolbar
        setupToolbar()

        // Request notifications
        notificationsPresenter.requestCustomerNotifications(
                RequestConfig(false, false, true, null, false))

        // Present PopupDialogFragment if there's any new one
        screen.popupManager.showPopupIfExists("NOTIFICATIONS")
    }

    private fun setupToolbar() {
        requireView().findViewById<CustomToolbarView>(R.id.notificationsToolbar).let {
            toolbarManager = ToolbarManager(screen, it)
            toolbarManager?.setTitle(StringsManager.getString("notifications_title"))
        }
    }

    override fun onRequestCustomerNotificationsSuccess(customerNotifications: Array<NotificationItem>) {
        // For an empty array, only the empty state is shown. The list view is hidden through
        // emptyStateConfig's viewsToHide rather than cleared.
        if (customerNotifications.isEmpty())
            emptyStateManager.showEmptyState(emptyStateConfig)
        else {
            emptyStateManager.hideEmptyState()

            requireView().findViewById<ListView>(R.id.notificationsListView).let {
                // A new adapter is built for each response, and the array is copied into the
                // ArrayList it holds, so later changes to the array do not reach the list.
                notificationsAdapter = NotificationsAdapter(ArrayList(customerNotifications.toList()))
                it.adapter = notificationsAdapter
            }

            // Check pushNotificationPayloadData object and try to fetch a notification
            EdenredApplication.instance.pushNotificationPayloadData?.let {
                // Waits for the length of the fragment transaction animation, read from resources,
                // before looking up the pushed id. The payload is cleared inside this block
                // whether or not it matched. For example, payload id 7 with no item whose id is 7
                // opens nothing, but the payload is still cleared, so it is used only once.
                Handler(Looper.getMainLooper()).postDelayed({
                    it.pushNotificationId?.let { pushNotificationId ->
                        customerNotifications.firstOrNull { notification -> notification.id == pushNotificationId }?.let { matchedNotification ->
                            // Navigate into notification details if it exists
                            screen.navigate(NotificationDetailsFragment.newInstance(matchedNotification))
                        }
                    }

                    // Reset payload
                    EdenredApplication.instance.pushNotificationPayloadData = null
                }, resources.getInteger(R.integer.fragment_transaction_anim_duration).toLong())
            }
        }
    }

    override fun onRequestNotificationSuccess(notification: NotificationItem?) {

    }

    override fun onRequestNumberOfUnreadNotificationsSuccess(notificationCount: NotificationCountResponseData?) {

    }

    /**
     * Rather than removing the row locally, the list is fetched again, so the rows match what the
     * presenter returns after removal.
     */
    override fun onRemoveNotificationSuccess() {
        refreshNotificationList()
    }

    override fun onDeviceIdUpdateSuccess() {
        super.onDeviceIdUpdateSuccess()
    }

    // Adapter
    inner class NotificationsAdapter(private val items: ArrayList<NotificationItem>) : BaseSwipeAdapter() {
        /**
         * Tells the swipe adapter which view inside each row is the SwipeLayout.
         */
        override fun getSwipeLayoutResourceId(position: Int): Int = R.id.notificationListSwipeLeft

        override fun getItem(position: Int): NotificationItem = items[position]

        override fun getCount(): Int = items.size

        override fun getItemId(position: Int): Long = 0

        override fun generateView(position: Int, parent: ViewGroup?): View? {
            // Inflates a new row each time it is called.
            // A newly inflated view gets its ViewHolder tag here, and fillValues depends on that
            // tag being present.
            val view = LayoutInflater.from(parent!!.context).inflate(R.layout.notification_item_layout, parent, false)

            val viewHolder: ViewHolder = ViewHolder()
            viewHolder.readNotification = view.findViewById(R.id.notificationItemUnreadImageView)
            viewHolder.notificationDate = view.findViewById(R.id.notificationItemDateLabel)
            viewHolder.subject = view.findViewById(R.id.notificationItemDescribeLabel)
            viewHolder.removeNotification = view.findViewById(R.id.notificationListSwipeRemove)
            viewHolder.swipeLayout = view.findViewById(R.id.notificationListSwipeLeft)
            viewHolder.notificationItem = view.findViewById(R.id.notificationItem)

            view.tag = viewHolder

            return view
        }

        /**
         * Reads the ViewHolder from the tag set in generateView, then binds one item's date,
         * subject, read marker and two click actions.
         */
        override fun fillValues(position: Int, view: View) {
            val viewHolder = view.tag as ViewHolder
            val item = getItem(position)

            item.notificationDate?.let {
                val date = getDateFromZuluTimeFormat(it)
                val dateString = date?.formatDate("dd/MM/yyyy")
                val timeString = date?.formatDate("HH:mm")
                // The localized pattern receives the date text (dd/MM/yyyy) first and the time
                // text (HH:mm) second.
                val dateTime = java.lang.String.format(StringsManager.getString("cards_movements_datetime"), dateString, timeString)

                viewHolder.notificationDate?.text = dateTime
            }

            viewHolder.subject?.text = item.subject

            // Only notificationRead == true hides the unread marker. A false or null value shows
            // it.
            if (item.notificationRead == true) viewHolder.readNotification?.invisible() else viewHolder.readNotification?.visible()

            // The listener captures this row's item, so a tap opens the details of the
            // notification bound to this position.
            viewHolder.notificationItem?.setOnClickListener {
                screen.navigate(NotificationDetailsFragment.newInstance(item))
            }

            // Removal is requested only when the item has an id. When it succeeds,
            // onRemoveNotificationSuccess reloads the list.
            viewHolder.removeNotification?.setOnClickListener {
                item.id?.let { id ->
                    notificationsPresenter.removeNotification(id, RequestConfig())
                }
            }
        }

        /**
         * Holds the row's views so fillValues does not look them up again. Every field is nullable
         * and is used through safe calls, so a view missing from the layout is skipped instead of
         * crashing.
         */
        inner class ViewHolder {
            var notificationDate: TextView? = null
            var subject: TextView? = null
            var readNotification: ImageView? = null
            var removeNotification: TextView? = null
            var swipeLayout: SwipeLayout? = null
            var notificationItem: RelativeLayout? = null

            constructor() {}
        }
    }
}
