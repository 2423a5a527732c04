/*
 * Declares the card association confirmation contract; all three strings are non-null and the
 * nullable config has no default, so every call passes four arguments.
 */
package pt.inm.edenred.interactors.interfaces.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.customer.IConfirmationCardAssociationInteractorListener

interface IConfirmationCardAssociationInteractor : IBaseInteractor<IConfirmationCardAssociationInteractorListener> {
    fun confirmationCardAssociation(userId: String, code: String, res: String, requestConfig: RequestConfig?)
}
