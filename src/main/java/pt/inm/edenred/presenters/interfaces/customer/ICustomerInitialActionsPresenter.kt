/*
 * Defines the customer initial-actions presenter contract over IBasePresenter with two operations:
 * one checks initial actions without request data, the other executes them from an
 * InitialActionsRequestData.
 */
package pt.inm.edenred.presenters.interfaces.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.InitialActionsRequestData
import pt.inm.edenred.interactors.interfaces.customer.ICustomerInitialActionsInteractor
import pt.inm.edenred.interactors.listeners.customer.ICustomerInitialActionsInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.customer.ICustomerInitialActionsPresenterListener

interface ICustomerInitialActionsPresenter :
    IBasePresenter<ICustomerInitialActionsPresenterListener, ICustomerInitialActionsInteractorListener, ICustomerInitialActionsInteractor> {



    /**
     * Takes only an optional requestConfig, defaulting to null, so it can be called with no
     * arguments.
     */
    fun checkInitialActions(requestConfig: RequestConfig? = null)

    /**
     * Unlike checkInitialActions, this needs request data; requestConfig is again optional and
     * defaults to null.
     */
    fun executeInitialActions(
            requestData: InitialActionsRequestData,
            requestConfig: RequestConfig? = null)
}
