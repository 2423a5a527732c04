/*
 * Answers a contacts request with five fixed contact entries. They are delivered through
 * executeWithDelay from MockInteractor, together with the caller's requestConfig, rather than
 * coming from a server.
 */
package pt.inm.edenred.interactors.mocks.contact

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.ContactResponseData
import pt.inm.edenred.interactors.interfaces.contact.IContactInteractor
import pt.inm.edenred.interactors.listeners.contact.IContactInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class ContactMockInteractor : MockInteractor<IContactInteractorListener>(), IContactInteractor {

    override fun requestContacts(requestConfig: RequestConfig?) {
        executeWithDelay(onSuccess = {
            interactorListener.onRequestContactsSuccess(getListContactItemModel())
        }, requestConfig = requestConfig)
    }

    /**
     * Every entry has id 0, so entries differ here only by type and description. The type is
     * PHONE_NUMBER for the first three, then EMAIL, then WEB, and the three phone entries have the
     * same description.
     */
    private fun getListContactItemModel(): Array<ContactResponseData> {
        return arrayOf(
            ContactResponseData(id = 0, description = "200 000 000", type = "PHONE_NUMBER"),
            ContactResponseData(id = 0, description = "200 000 000", type = "PHONE_NUMBER"),
            ContactResponseData(id = 0, description = "200 000 000", type = "PHONE_NUMBER"),
            ContactResponseData(id = 0, description = "support@company.example", type = "EMAIL"),
            ContactResponseData(id = 0, description = "www.company.example", type = "WEB")
        )
    }
}
