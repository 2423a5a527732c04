/*
 * Shows one notification in full. The item passed in the arguments supplies only an id; the
 * notifications presenter fetches the full notification, and onRequestNotificationSuccess fills in
 * the subject, date, message and, for types other than NORMAL, a medal or points section. The
 * toolbar's delete option asks the presenter to remove the item. On success it sends a local
 * broadcast and leaves the screen. Opening an unread item sends a second kind of broadcast on the
 * same action, so list screens can update their state. Both presenters are created in
 * initPresenters, and both the fetch and the delete depend on them.
 */
package pt.inm.edenred.ui.fragments.authenticated

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import pt.inm.edenred.R
import pt.inm.edenred.entities.NavigationAdditionalData
import pt.inm.edenred.entities.ToolbarOption
import pt.inm.edenred.entities.gamification.CustomerPointsResponseData
import pt.inm.edenred.entities.gamification.LastLoginResponseData
import pt.inm.edenred.entities.gamification.MedalModel
import pt.inm.edenred.entities.notifications.NotificationCountResponseData
import pt.inm.edenred.entities.notifications.NotificationItem
import pt.inm.edenred.extensions.formatDate
import pt.inm.edenred.extensions.getDateFromZuluTimeFormat
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.helpers.downloadImage
import pt.inm.edenred.helpers.openExternalLink
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.ToolbarManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.gamification.GamificationPresenter
import pt.inm.edenred.presenters.implementations.notifications.NotificationsPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.gamification.IGamificationPresenter
import pt.inm.edenred.presenters.interfaces.notifications.INotificationsPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.gamification.IGamificationPresenterListener
import pt.inm.edenred.presenters.listeners.notifications.INotificationsPresenterListener
import pt.inm.edenred.views.CustomToolbarView

class NotificationDetailsFragment : AuthenticatedBaseFragment(),
	INotificationsPresenterListener, IGamificationPresenterListener {

	/**
	 * Receivers listen for NOTIFICATIONS_BROADCAST and read the INTENT_EXTRA_KEY extra, whose
	 * value is either NOTIFICATIONS_REMOVE_ID or NOTIFICATIONS_READ_ID; no notification id travels
	 * with the intent.
	 */
	companion object {
		const val INTENT_EXTRA_KEY = "INTENT_EXTRA_KEY"

		const val NOTIFICATIONS_BROADCAST = "NOTIFICATIONS_BROADCAST"

		const val NOTIFICATIONS_REMOVE_ID = "NOTIFICATIONS_REMOVE_ID"
		const val NOTIFICATIONS_READ_ID = "NOTIFICATIONS_READ_ID"

		/**
		 * The string value differs from the constant's name, but newInstance and doInitializations
		 * both use this constant, so writing and reading stay matched.
		 */
		private const val NOTIFICATION_ITEM_RESPONSE_DATA = "NOTIFICATION_ID_KEY"

		/**
		 * Creating the fragment any other way leaves notificationItem null, so no notification is
		 * requested and delete does nothing.
		 */
		fun newInstance(item: NotificationItem): NotificationDetailsFragment {
			val arguments = Bundle()
			arguments.putParcelable(NOTIFICATION_ITEM_RESPONSE_DATA, item)

			val notificationDetailsFragment = NotificationDetailsFragment()
			notificationDetailsFragment.arguments = arguments
			return notificationDetailsFragment
		}

		/**
		 * A null type skips the extra section entirely. Any non-null type other than NORMAL shows
		 * the points button and image, but only MEDALS and POINTS add specific content.
		 */
		const val NOTIFICATION_TYPE_NORMAL = "NORMAL"
		const val NOTIFICATION_TYPE_MEDALS = "MEDALS"
		const val NOTIFICATION_TYPE_POINTS = "POINTS"
	}

	/**
	 * Taken from the arguments and never replaced by the fetched notification; it supplies the id
	 * for fetch and delete and the read flag.
	 */
	private var notificationItem: NotificationItem? = null
	/**
	 * Written only for MEDALS notifications, with the medal URL or null when the notification has
	 * no medal image.
	 */
	private var imageUrl: String? = null
	private var toolbarManager: ToolbarManager? = null

	private lateinit var notificationsPresenter: INotificationsPresenter
	private lateinit var gamificationPresenter: IGamificationPresenter

	/**
	 * Assigns the lateinit presenters; any use of them before this call throws
	 * UninitializedPropertyAccessException.
	 */
	override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
		notificationsPresenter = NotificationsPresenter(this, requestContextGroup)
		gamificationPresenter = GamificationPresenter(this, requestContextGroup)
		presenters.add(gamificationPresenter)
		presenters.add(notificationsPresenter)
	}

	override fun getStackLevel(): StackLevel {
		return StackLevel.SECOND_LEVEL
	}

	/**
	 * Sets the fixed labels and the back arrow, builds the toolbar, then requests the
	 * notification. The request happens only when the argument item and its id are non-null;
	 * otherwise only the labels appear.
	 */
	override fun doInitializations(view: View) {

		arguments?.let {
			notificationItem = it.getParcelable(NOTIFICATION_ITEM_RESPONSE_DATA)
		}

		requireView().findViewById<AppCompatTextView>(R.id.notificationDetailsPointsText).text =
			StringsManager.getString("points_total")

		requireView().findViewById<AppCompatTextView>(R.id.notificationDetailsMedalItemName).text =
			StringsManager.getString("medal_name")

		// Default label for medal notifications; the POINTS branch overwrites it.
		requireView().findViewById<AppCompatButton>(R.id.notificationDetailPointsButton).text =
			StringsManager.getString("medal_detail_notification_button")

		// init toolbar
		requireView().findViewById<CustomToolbarView>(R.id.notificationDetailsToolbar).setLeftIconListener { screen.onBackPressed() }

		setupToolbar()
		notificationItem?.id?.let {
				notificationsPresenter.requestNotification(it, RequestConfig())
		}
	}

	/**
	 * The delete option does nothing when the item or its id is null. The screen stays open until
	 * onRemoveNotificationSuccess runs.
	 */
	private fun setupToolbar() {
		val toolbarView = requireView().findViewById<CustomToolbarView>(R.id.notificationDetailsToolbar)
		val toolbarManager = ToolbarManager(screen, toolbarView)
		this.toolbarManager = toolbarManager
		val toolbarOptions = arrayOf(ToolbarOption(R.drawable.ic_delete, onItemClickListener = {

			notificationItem?.let { notificationItem ->

				notificationItem.id?.let {
					notificationsPresenter.removeNotification(it, RequestConfig())
				}
			}
		}))

		toolbarManager.setRightOptionItems(arrayListOf(*toolbarOptions))
	}

	private fun onDeleteOptionClick() {
		screen.onBackPressed()
	}

	override fun onRequestCustomerPointsSuccess(customerPointsResponseData: CustomerPointsResponseData) {

	}

	override fun onRequestLastLoginSuccess(lastLoginResponseData: LastLoginResponseData) {

	}

	override fun onRequestMedalImageSuccess(bitmap: Bitmap) {

	}

	override fun onRequestCustomerMedalsSuccess(medalsResponseData: HashMap<String, ArrayList<MedalModel>>) {

	}

	override fun onRequestNumberOfUnreadNotificationsSuccess(notificationCount: NotificationCountResponseData?) {

	}

	/**
	 * The broadcast is sent before leaving, so listeners learn of the removal even though this
	 * fragment is closing.
	 */
	override fun onRemoveNotificationSuccess() {
		val intent = Intent(NOTIFICATIONS_BROADCAST)
		intent.putExtra(INTENT_EXTRA_KEY, NOTIFICATIONS_REMOVE_ID)

		LocalBroadcastManager.getInstance(screen).sendBroadcast(intent)

		onDeleteOptionClick()
	}

	/**
	 * The link button is shown only when the notification is non-null and either internalLink or
	 * externalLink is non-empty. For example, internalLink "" with externalLink null keeps it
	 * hidden.
	 */
	override fun onRequestNotificationSuccess(notification: NotificationItem?) {

		val internalLinkNotEmpty = !notification?.internalLink.isNullOrEmpty()
		val externalLinkNotEmpty = !notification?.externalLink.isNullOrEmpty()
		if (notification != null && (internalLinkNotEmpty || externalLinkNotEmpty)) {
			requireView().findViewById<AppCompatButton>(R.id.notificationDetailsKnowMoreButton).visibility =
                View.VISIBLE
			requireView().findViewById<AppCompatButton>(R.id.notificationDetailsKnowMoreButton).setOnClickListener {
				openNotificationLink(notification, this, it)
			}

			// Falls back to the shared label when notification.text is null, empty or only
			// whitespace.
			var knowMoreButtonText = StringsManager.getString("benefits_detail_know_more_button_label")
			if (!notification.text.isNullOrBlank()) {
				knowMoreButtonText = notification.text
			}

			requireView().findViewById<AppCompatButton>(R.id.notificationDetailsKnowMoreButton).text =
				knowMoreButtonText
		}

		val notificationSubject =
			requireView().findViewById<TextView>(R.id.notificationDetailsSubject)
		notificationSubject.text = notification?.subject

		// The parsed date is split into a day/month/year part and a 24-hour hours:minutes part,
		// which fill the two placeholders of the cards_movements_datetime template in that order.
		notification?.notificationDate?.let { stringDate ->
			val date = getDateFromZuluTimeFormat(stringDate)
			val datePart = date?.formatDate("dd/MM/yyyy")
			val timePart = date?.formatDate("HH:mm")

			val notificationDate =
				requireView().findViewById<TextView>(R.id.notificationDetailsDate)
			notificationDate.text = String.format(
				StringsManager.getString("cards_movements_datetime"), datePart, timePart
			)
		}

		val notificationMessage =
			requireView().findViewById<TextView>(R.id.notificationDetailsMessage)
		notificationMessage.text = notification?.message

		// The local copy allows a smart cast. Setting the flag to true stops a repeated success
		// callback in the same fragment from broadcasting the read event twice.
		val notificationItem = this.notificationItem
		// Update notification read status
		if (notificationItem?.notificationRead == false) {
			this.notificationItem?.notificationRead = true

			val intent = Intent(NOTIFICATIONS_BROADCAST)
			intent.putExtra(INTENT_EXTRA_KEY, NOTIFICATIONS_READ_ID)

			LocalBroadcastManager.getInstance(screen).sendBroadcast(intent)
		}

		val notificationType = notification?.notificationType

		// The first test excludes a null type; the second excludes NORMAL.
		if (notification?.notificationType != null && notificationType != NOTIFICATION_TYPE_NORMAL) {

			requireView().findViewById<AppCompatButton>(R.id.notificationDetailPointsButton).visible()

			requireView().findViewById<AppCompatButton>(R.id.notificationDetailPointsButton).setOnClickListener {
				screen.navigate(PointsFragment.newInstance())
			}

			requireView().findViewById<AppCompatImageView>(R.id.notificationDetailsMedalItemImageView).visible()

			if (notificationType == NOTIFICATION_TYPE_MEDALS) {

				requireView().findViewById<AppCompatTextView>(R.id.notificationDetailsMedalItemName).visible()

				// The points line appears only for a non-zero value. For example, 0 keeps it
				// hidden, while 50 shows the medal_points template filled with "50".
				if (notification.points != 0) {
					requireView().findViewById<AppCompatTextView>(R.id.notificationDetailsMedalItemPoints).visible()

					requireView().findViewById<AppCompatTextView>(R.id.notificationDetailsMedalItemPoints).text =
						String.format(StringsManager.getString("medal_points"), "${notification.points}")
				}

				requireView().findViewById<AppCompatTextView>(R.id.notificationDetailsMedalItemName).text =
					notification.name

				requireView().findViewById<AppCompatImageView>(R.id.notificationDetailsMedalItemImageView).scaleType =
					ImageView.ScaleType.CENTER_INSIDE

				// The presenter returns the URL that downloadImage loads into the image view.
				// Without a medalImage there is no download, and imageUrl is reset to null.
				var medalImageUrl: String? = null
				if (notification.medalImage != null) {
					medalImageUrl = gamificationPresenter.requestMedalImage(
						null,
						notification.medalImage
					)

					downloadImage(
						medalImageUrl,
						requireView().findViewById(R.id.notificationDetailsMedalItemImageView)
					)
				}

				this.imageUrl = medalImageUrl
			}

			// The placeholder drawable is set first, so the view shows it until the download of
			// the points image replaces it.
			if (notificationType == NOTIFICATION_TYPE_POINTS) {
				requireView().findViewById<AppCompatButton>(R.id.notificationDetailPointsButton).text =
					StringsManager.getString("points_detail_notification_button")

				requireView().findViewById<AppCompatImageView>(R.id.notificationDetailsMedalItemImageView).setImageDrawable(
					ContextCompat.getDrawable(
						screen,
						R.drawable.alert_points_placeholder
					)
				)

				requireView().findViewById<AppCompatImageView>(R.id.notificationDetailsMedalItemImageView).scaleType =
					ImageView.ScaleType.CENTER_INSIDE

				val pointsImageUrl = notificationsPresenter.requestPointsImage()

				downloadImage(
					pointsImageUrl,
					requireView().findViewById(R.id.notificationDetailsMedalItemImageView)
				)

				requireView().findViewById<AppCompatTextView>(R.id.notificationDetailsPointsValue)
                    .visible()

                requireView().findViewById<AppCompatTextView>(R.id.notificationDetailsPointsValue)
                    .text =
                    String.format(StringsManager.getString("points_value"), "${notification.points}")

                requireView().findViewById<AppCompatTextView>(R.id.notificationDetailsPointsText)
					.visible()
			}
		}
	}

	/**
	 * The two branches are independent. When both internalLinkMobile and externalLink are set, the
	 * app navigates internally and also opens the external link.
	 */
	private fun openNotificationLink(
        notification: NotificationItem, fragment: NotificationDetailsFragment, view: View
    ) {
		notification.internalLinkMobile?.let {

			val additionalData =
                NavigationAdditionalData(notification.mobileAdvantageId?.toInt())
			fragment.screen.navigateToScreen(it, additionalData)
		}

		notification.externalLink?.let {

			fragment.screen.openExternalLink(it)
		}
	}

    /**
     * Layout inflated for this fragment; every view id used above is looked up in it through
     * requireView().
     */
    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_notification_details
    }
}
