/*
 * Sends an affiliates query to its interactor and gives the result to its listener.
 * requestAffiliates renames its requestData argument to affiliatesQueryStringArgs when it calls
 * getInteractor(). onRequestAffiliatesSuccess forwards a response that may be null. The presenter
 * also implements the interactor listener and returns this from getInteractorListener.
 */
package pt.inm.edenred.presenters.implementations.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.AffiliatesQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.AffiliatesResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.customer.IAffiliatesInteractor
import pt.inm.edenred.interactors.listeners.customer.IAffiliatesInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.customer.IAffiliatesPresenter
import pt.inm.edenred.presenters.listeners.customer.IAffiliatesPresenterListener

/**
 * The AffiliatesPresenter connects to our AffiliatesInteractor so we can perform the
 * actual request to retrieve affiliates information
 *
 * Besides extending BasePresenter it also implements the IAffiliatesPresenter interface
 *
 *
 * @see AffiliatesInteractor
 * @see BasePresenter
 */

class AffiliatesPresenter(
    presenterListener: IAffiliatesPresenterListener,
    requestContextGroup: String
) : BasePresenter<IAffiliatesPresenterListener, IAffiliatesInteractorListener, IAffiliatesInteractor>(
    presenterListener = presenterListener, requestContextGroup = requestContextGroup
), IAffiliatesPresenter, IAffiliatesInteractorListener {

    override fun injectDependencies(component: InteractorComponent) {
        // The component must provide an inject overload for AffiliatesPresenter, since the static
        // type of this picks the overload.
        component.inject(this)
    }

    override fun requestAffiliates(
        requestData: AffiliatesQueryStringArgs,
        requestConfig: RequestConfig?
    ) {
        // The public parameter requestData maps to the interactor's affiliatesQueryStringArgs; the
        // query object is passed as the same instance with no validation here.
        getInteractor().requestAffiliates(
            affiliatesQueryStringArgs = requestData,
            requestConfig = requestConfig
        )
    }

    override fun onRequestAffiliatesSuccess(responseData: AffiliatesResponseData?) {
        // responseData is nullable, and a null value goes to the listener unchanged, so the
        // listener has to handle the null case itself.
        getPresenterListener().onRequestAffiliatesSuccess(responseData = responseData)
    }

    override fun getInteractorListener(): AffiliatesPresenter {
        // Works because AffiliatesPresenter also implements IAffiliatesInteractorListener.
        return this
    }
}
