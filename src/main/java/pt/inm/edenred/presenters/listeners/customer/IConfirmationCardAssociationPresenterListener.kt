/*
 * Success callback for confirming a card association; it receives a non-null
 * ConfirmationCardAssociationResponseData and has no default body, so implementers must define it.
 */
package pt.inm.edenred.presenters.listeners.customer

import pt.inm.edenred.http.edenred.entities.response.ConfirmationCardAssociationResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IConfirmationCardAssociationPresenterListener : IPresenterListener {
    open fun onConfirmationCardAssociationSuccess(confirmationCardAssociationResponseData: ConfirmationCardAssociationResponseData)
}
