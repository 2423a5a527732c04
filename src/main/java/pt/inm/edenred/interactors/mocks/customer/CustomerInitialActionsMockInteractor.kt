/*
 * Stands in for the customer initial-actions interactor. Each call hands a block to the inherited
 * executeWithDelay together with the caller's requestConfig, and that block reports a fixed
 * success result to interactorListener. Neither method reads its request arguments, so the results
 * never vary.
 */
package pt.inm.edenred.interactors.mocks.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.InitialActionsRequestData
import pt.inm.edenred.http.edenred.entities.response.InitialActionsResponseData
import pt.inm.edenred.interactors.interfaces.customer.ICustomerInitialActionsInteractor
import pt.inm.edenred.interactors.listeners.customer.ICustomerInitialActionsInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class CustomerInitialActionsMockInteractor : MockInteractor<ICustomerInitialActionsInteractorListener>(), ICustomerInitialActionsInteractor {

    override fun checkInitialActions(requestConfig: RequestConfig?) {
        executeWithDelay(
                {
                    // The list is built anew on each call and keeps its order: the digital card
                    // tour entry comes before the physical card tour entry.
                    interactorListener.onCheckInitialActionsSuccess(arrayListOf(
                            InitialActionsResponseData("DIGITAL_CARD_TOUR"),
                            InitialActionsResponseData("PHYSICAL_CARD_TOUR")
                    ))
                },
                requestConfig = requestConfig
        )
    }

    override fun executeInitialActions(requestData: InitialActionsRequestData, requestConfig: RequestConfig?) {
        executeWithDelay(
                {
                   interactorListener.onExecuteInitialActionsSuccess()
                },
                requestConfig = requestConfig
        )
    }

}
