/*
 * Handles two separate interactor exchanges: checking which initial actions a customer has, and
 * executing them. checkInitialActions sends only the config and gets back a list of actions
 * through onCheckInitialActionsSuccess. executeInitialActions sends request data and gets back a
 * signal without data through onExecuteInitialActionsSuccess. Nothing in this class ties the two
 * calls together or stores the checked list, so any order between them is up to the caller. The
 * presenter is its own interactor listener, which getInteractorListener reflects by returning
 * this.
 */
package pt.inm.edenred.presenters.implementations.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.InitialActionsRequestData
import pt.inm.edenred.http.edenred.entities.response.InitialActionsResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.customer.ICustomerInitialActionsInteractor
import pt.inm.edenred.interactors.listeners.customer.ICustomerInitialActionsInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.customer.ICustomerInitialActionsPresenter
import pt.inm.edenred.presenters.listeners.customer.ICustomerInitialActionsPresenterListener

/**
 * The CustomerInitialActionsPresenter allows to check and execute the initial actions of a customer
 *
 * Besides extending BasePresenter it also implements the ICustomerInitialActionsPresenter interface
 *
 *
 * @see CustomerInitialActionsInteractor
 * @see BasePresenter
 */

class CustomerInitialActionsPresenter(
    presenterListener: ICustomerInitialActionsPresenterListener,
    requestContextGroup: String
) : BasePresenter<ICustomerInitialActionsPresenterListener, ICustomerInitialActionsInteractorListener, ICustomerInitialActionsInteractor>(
    presenterListener = presenterListener, requestContextGroup = requestContextGroup
), ICustomerInitialActionsPresenter, ICustomerInitialActionsInteractorListener {

    override fun injectDependencies(component: InteractorComponent) {
        // The static type of this picks the component's inject overload for
        // CustomerInitialActionsPresenter.
        component.inject(this)
    }

    override fun onCheckInitialActionsSuccess(initialActions: ArrayList<InitialActionsResponseData>) {
        // The listener gets the same ArrayList instance, so it can change it, and an empty list
        // passes through unchanged.
        getPresenterListener().onCheckInitialActionsSuccess(initialActions)
    }

    override fun onExecuteInitialActionsSuccess() {
        // Only the fact of success is reported; no result data comes back from the execute call.
        getPresenterListener().onExecuteInitialActionsSuccess()
    }

    override fun checkInitialActions(requestConfig: RequestConfig?) {
        // The check request carries nothing but the optional config.
        getInteractor().checkInitialActions(requestConfig = requestConfig)
    }

    override fun executeInitialActions(
        requestData: InitialActionsRequestData,
        requestConfig: RequestConfig?
    ) {
        // The request data goes to the interactor as given; this class does not compare it with
        // any list returned by an earlier check.
        getInteractor().executeInitialActions(
            requestData = requestData,
            requestConfig = requestConfig
        )
    }

    override fun getInteractorListener(): CustomerInitialActionsPresenter {
        // Valid because this class implements ICustomerInitialActionsInteractorListener, so both
        // success callbacks above are reached through this listener.
        return this
    }
}
