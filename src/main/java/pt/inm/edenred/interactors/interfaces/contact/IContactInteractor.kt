/*
 * Declares a contact-request contract whose single call returns nothing and binds the base
 * interactor to the contact listener type.
 */
package pt.inm.edenred.interactors.interfaces.contact

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.contact.IContactInteractorListener

interface IContactInteractor : IBaseInteractor<IContactInteractorListener> {
    fun requestContacts(requestConfig: RequestConfig?)
}
