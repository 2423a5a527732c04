/*
 * Fetches the contact list from the server and hands it to the interactor listener.
 * createWebRequests must run before requestContacts, because contactsWebRequest is lateinit and
 * reading it earlier throws. requestContacts applies the optional request config, starts the call
 * through the content web requests container, and registers the returned builder with the retry
 * list. The success callback forwards the array only when it is not null.
 */
package pt.inm.edenred.interactors.server.contact

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.response.ContactResponseData
import pt.inm.edenred.interactors.interfaces.contact.IContactInteractor
import pt.inm.edenred.interactors.listeners.contact.IContactInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class ContactEdenredServerInteractor : EdenredServerInteractor<IContactInteractorListener>(), IContactInteractor {

    companion object {
        /**
         * Id passed to EdenredWebRequest for the contacts call. The other interactors shown also
         * use 1, each on its own web request object.
         */
        private val LIST_CONTACTS_WEB_REQUEST_ID = 1
    }

    /**
     * Created in createWebRequests using the context group that method is given.
     */
    private lateinit var contactsWebRequest: EdenredWebRequest

    override fun requestContacts(requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, contactsWebRequest)

        val requestBuilder = webRequestsContainer.contentWebRequests
                .contactItems(this, contactsWebRequest, object : EdenredRequestListener<Array<ContactResponseData>> {
                    override fun onRequestSuccess(listContactItemModel: Array<ContactResponseData>?) {
                        // A null array produces no callback at all, so the listener hears nothing
                        // on this path.
                        if (listContactItemModel != null) {
                            interactorListener.onRequestContactsSuccess(listContactItemModel)
                        }
                    }
                })

        // Only this interactor, among those shown, passes its web request and builder to
        // addRequestToRetryList.
        addRequestToRetryList(contactsWebRequest, requestBuilder)
    }

    override fun createWebRequests(requestContextGroup: String) {
        contactsWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, LIST_CONTACTS_WEB_REQUEST_ID)
    }
}
