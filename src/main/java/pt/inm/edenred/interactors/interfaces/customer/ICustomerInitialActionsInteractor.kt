/*
 * Declares two customer initial-action calls that share one listener type: one checks the actions,
 * the other executes them with request data, each with an optional config defaulting to null.
 */
package pt.inm.edenred.interactors.interfaces.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.InitialActionsRequestData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.customer.ICustomerInitialActionsInteractorListener

interface ICustomerInitialActionsInteractor : IBaseInteractor<ICustomerInitialActionsInteractorListener> {
    fun executeInitialActions(requestData: InitialActionsRequestData, requestConfig: RequestConfig? = null)

    fun checkInitialActions(requestConfig: RequestConfig? = null)
}
