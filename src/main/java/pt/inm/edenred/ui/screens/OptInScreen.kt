/*
 * Shows an opt-in step in which a checkbox must be ticked before the save button is enabled.
 * Tapping save finishes the activity with RESULT_OK and an empty intent, while the toolbar's left
 * icon finishes without setting a result. It registers a notifications-definitions presenter and
 * implements that presenter's listener, leaving the definition callbacks empty.
 */
package pt.inm.edenred.ui.screens

import android.app.Activity
import android.content.Intent
import java.util.ArrayList
import kotlinx.android.synthetic.main.fragment_opt_in.*
import pt.inm.edenred.R
import pt.inm.edenred.entities.notifications.CustomValueResponseData
import pt.inm.edenred.entities.notifications.NotificationDefinitionsResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.notifications.NotificationsDefinitionsPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.notifications.INotificationsDefinitionsPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.notifications.INotificationsDefinitionsPresenterListener
import pt.inm.edenred.ui.screens.base.ExecuteRequestScreen

class OptInScreen : ExecuteRequestScreen(), INotificationsDefinitionsPresenterListener {

    //region PRIVATE ATTRIBUTES
    private var notificationDefinitionsPresenter: INotificationsDefinitionsPresenter? = null
    //endregion

    //region BASE METHODS
    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        notificationDefinitionsPresenter = NotificationsDefinitionsPresenter(this, requestContextGroup)
        // The field was assigned on the line above, so the !! cannot fail here.
        presenters.add(notificationDefinitionsPresenter!!)
    }

    override fun doExecuteRequestInitializations() {
        val screen = this

        notificationsBalanceToolbarCustomView.setLeftIconListener {
            // No setResult is called on this path, so the caller gets the Activity default of
            // RESULT_CANCELED.
            finish()
        }

        optInInformationContainerView.setTitle(StringsManager.getString("benefits_create_account_step_title"))
        optInLabel.text = StringsManager.getString("benefits_create_account_label")
        optInCheckBox.text = StringsManager.getString("benefits_create_checkbox_label")
        optInButton.text = StringsManager.getString("notifications_opt_in_save_button")
        // Starts disabled; only the checkbox listener below can enable it.
        optInButton.isEnabled = false

        optInButton.setOnClickListener {
            // The intent has no extras, so the caller can only act on the result code.
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }

        // Unticking disables the button again, so after any change its enabled state mirrors the
        // checkbox.
        optInCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            screen.optInButton.isEnabled = isChecked
        }
    }

    override fun onRequestAcceptAdvertisementSuccess() {
        // The qualified super call runs the default implementation declared in
        // INotificationsDefinitionsPresenterListener.
        super<INotificationsDefinitionsPresenterListener>.onRequestAcceptAdvertisementSuccess()
    }
    //endregion

    //region INOTIFICATIONSDEFINITIONSPRESENTERLISTENER METHODS
    override fun onRequestNotificationsDefinitionsSuccess(notificationsDefinitionsData: Array<NotificationDefinitionsResponseData>) { }

    override fun onRequestUpdateNotificationConfigurationSuccess() { }

    override fun onRequestNotificationsDefinitionsCustomValuesSuccess(customValuesData: Array<CustomValueResponseData>) { }
    //endregion

    //region IEXECUTEREQUESTVIEW METHODS
    override fun getExecuteRequestLayoutResourceId(): Int {
        // The synthetic view references imported above come from this same layout, so the two must
        // stay in step.
        return R.layout.fragment_opt_in
    }

    override fun isInAuthenticatedArea(): Boolean {
        return true
    }
    //endregion
}
