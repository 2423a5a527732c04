/*
 * Contract for removing an associated user by String id, with outcomes typed to
 * ICardAssociatedUserInteractorListener and an optional RequestConfig.
 */
package pt.inm.edenred.interactors.interfaces.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.card.ICardAssociatedUserInteractorListener

interface ICardAssociatedUserInteractor : IBaseInteractor<ICardAssociatedUserInteractorListener> {
    fun removeAssociatedUser(id: String, requestConfig: RequestConfig?)
}
