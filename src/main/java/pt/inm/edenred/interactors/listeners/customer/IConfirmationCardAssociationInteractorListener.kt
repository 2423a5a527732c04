/*
 * Adds to IInteractorListener one callback that receives a non-null
 * ConfirmationCardAssociationResponseData, so implementers can use it without a null check.
 */
package pt.inm.edenred.interactors.listeners.customer

import pt.inm.edenred.http.edenred.entities.response.ConfirmationCardAssociationResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface IConfirmationCardAssociationInteractorListener : IInteractorListener {
    fun onConfirmationCardAssociationSuccess(confirmationCardAssociationResponseData: ConfirmationCardAssociationResponseData)
}
