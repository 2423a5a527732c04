/*
 * Adds to IInteractorListener one callback delivering a non-null array of non-null
 * ContactResponseData items.
 */
package pt.inm.edenred.interactors.listeners.contact

import pt.inm.edenred.http.edenred.entities.response.ContactResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface IContactInteractorListener : IInteractorListener {
    fun onRequestContactsSuccess(listContactItemModel: Array<ContactResponseData>)
}
