/*
 * Shows the contacts screen for a signed-in user. It sets the labels and the toolbar back action,
 * requests contact data through a presenter, and passes the response to a ContactManager bound to
 * the screen and layout. initPresenters creates the presenter that doInitializations later uses.
 * doInitializations creates the ContactManager before sending the request, so the success callback
 * always finds it set. For request errors, the fragment supplies the base class with the error
 * state view to show and the scroll view to hide.
 */
package pt.inm.edenred.ui.fragments

import android.view.View
import android.widget.ScrollView

import kotlinx.android.synthetic.main.fragment_contacts_authenticated.*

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
import pt.inm.edenred.ui.fragments.authenticated.AuthenticatedBaseFragment
import pt.inm.edenred.views.ErrorStateView

class ContactsAuthenticatedFragment : AuthenticatedBaseFragment(),
    IContactPresenterListener {

    companion object {
        fun newInstance(): ContactsAuthenticatedFragment {
            return ContactsAuthenticatedFragment()
        }
    }

    private lateinit var contactPresenter: IContactPresenter
    /**
     * Created in doInitializations before the request is sent; onRequestContactsSuccess relies on
     * it being set by then.
     */
    private lateinit var contactManager: ContactManager

    override fun getStackLevel() = StackLevel.SECOND_LEVEL

    override fun getLayoutResourceId(): Int  = R.layout.fragment_contacts_authenticated

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        contactPresenter = ContactPresenter(this, requestContextGroup)
        presenters.add(contactPresenter)
    }

    override fun doInitializations(view: View) {

        contactsSupportLineLabel.text = StringsManager.getString("contact_support_line")
        contactsInformationContainerView.setTitle(StringsManager.getString("menu_contacts_option"))
        // The back icon defers to the activity's own back handling.
        contactsToolbarCustomView.setLeftIconListener { screen.onBackPressed() }
        contactManager = ContactManager(screen, contactsAuthenticatedLayout)
        // The request is made with allowCache set, and its result arrives through
        // onRequestContactsSuccess.
        contactPresenter.requestContacts(RequestConfig(allowCache = true))

        // Shows the popup registered under the CONTACTS key, if there is one, after the request
        // has been sent.
        screen.popupManager.showPopupIfExists("CONTACTS")
    }

    override fun onRequestContactsSuccess(listContactItemModel: Array<ContactResponseData>) {
        // The array is passed through as is; ContactManager does all rendering of the contacts.
        contactManager.onRequestContactsSuccess(listContactItemModel = listContactItemModel)
    }

    override fun getExecuteRequestErrorStateView(): ErrorStateView {
        return contactRequestErrorStateView
    }

    /**
     * The contacts scroll view is the content hidden while the error state view is shown.
     */
    override fun getHideViewsWhenErrorIsVisible(): List<ScrollView> {
        return listOf(contactsScrollView)
    }
}
