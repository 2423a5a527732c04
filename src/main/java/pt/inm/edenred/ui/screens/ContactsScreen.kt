/*
 * Shows the support contacts. The screen sets its title and support-line texts, creates a
 * ContactManager over contactsLayout, then asks the contact presenter for the contact list. The
 * presenter answers through onRequestContactsSuccess, which hands the array to the ContactManager
 * to render. The screen gives the base class its error state view and the scroll view to hide
 * while that error state is shown.
 */
package pt.inm.edenred.ui.screens

import android.widget.ScrollView
import kotlinx.android.synthetic.main.screen_contacts.*
import pt.inm.edenred.R
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.ContactResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.ContactManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.contact.ContactPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.contact.IContactPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.contact.IContactPresenterListener
import pt.inm.edenred.ui.screens.base.ExecuteRequestScreen
import pt.inm.edenred.views.ErrorStateView

class ContactsScreen : ExecuteRequestScreen(), IContactPresenterListener {
    //region Lifecycle
    override fun getExecuteRequestErrorStateView(): ErrorStateView = findViewById<ErrorStateView>(R.id.contactRequestErrorStateView)

    /**
     * Returns the scroll view as the view to hide while the error state view is visible.
     */
    override fun getHideViewsWhenErrorIsVisible(): List<ScrollView> = listOf(findViewById<ScrollView>(R.id.contactsScrollView))

    override fun isInAuthenticatedArea(): Boolean = false

    override fun getExecuteRequestLayoutResourceId(): Int = R.layout.screen_contacts

    /**
     * ContactManager is assigned before requestContacts because the success callback uses it, and
     * the lateinit property would throw if it were still unset. This request sets both showError
     * and cancelable to true.
     */
    override fun doExecuteRequestInitializations() {
        //region Init views
        contactsInformationContainerView.setTitle(StringsManager.getString("menu_contacts_option"))
        contactsSupportLineLabel.text = StringsManager.getString("contact_support_line")
        //endregion

        //region Init toolbar
        contactsToolbarCustomView.setLeftIconListener {
            onBackPressed()
        }
        //endregion

        //region Init helper managers
        contactManager = ContactManager(this, contactsLayout)
        //endregion

        contactPresenter.requestContacts(
            RequestConfig(
                showError = true,
                cancelable = true
            )
        )
    }

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // The presenter reports back to this screen as its listener. The unchecked cast fits it to
        // the element type of the list.
        contactPresenter = ContactPresenter(this, requestContextGroup)
        presenters.add(contactPresenter as IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>)
    }

    override fun onRequestContactsSuccess(listContactItemModel: Array<ContactResponseData>) {
        // Passes the whole array on unchanged. ContactManager decides how the items are laid out.
        contactManager.onRequestContactsSuccess(listContactItemModel)
    }
    //endregion

    //region Presenters
    private lateinit var contactPresenter: IContactPresenter
    /**
     * Both lateinit properties are set during initialization, so reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contactManager: ContactManager
    //endregion
}
