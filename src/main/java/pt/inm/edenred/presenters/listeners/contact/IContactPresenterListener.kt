/*
 * Success callback that delivers contacts as an array of ContactResponseData; implementers must
 * define it.
 */
package pt.inm.edenred.presenters.listeners.contact

import pt.inm.edenred.http.edenred.entities.response.ContactResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IContactPresenterListener : IPresenterListener {
    open fun onRequestContactsSuccess(listContactItemModel: Array<ContactResponseData>)
}
