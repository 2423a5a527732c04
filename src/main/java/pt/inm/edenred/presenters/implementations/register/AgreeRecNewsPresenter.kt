/*
 * Relays the agreeRecNews choice from the view layer to an interactor and hands the resulting
 * CustomerResponseData to the view's listener. The presenter is its own interactor listener. The
 * request goes out through the inherited interactor, and the success result comes back through
 * onApplyAgreeRecNewsSuccess before being passed on.
 */
package pt.inm.edenred.presenters.implementations.register

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.register.IAgreeRecNewsInteractor
import pt.inm.edenred.interactors.listeners.register.IAgreeRecNewsInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.register.IAgreeRecNewsPresenter
import pt.inm.edenred.presenters.listeners.register.IAgreeRecNewsPresenterListener

class AgreeRecNewsPresenter(
        presenterListener: IAgreeRecNewsPresenterListener,
        requestContextGroup: String) :
        BasePresenter<IAgreeRecNewsPresenterListener, IAgreeRecNewsInteractorListener, IAgreeRecNewsInteractor>(
                presenterListener, requestContextGroup), IAgreeRecNewsPresenter, IAgreeRecNewsInteractorListener {

    override fun injectDependencies(component: InteractorComponent) {
       component.inject(this)
    }

    override fun getInteractorListener(): AgreeRecNewsPresenter {
        return this
    }

    /**
     * The agreeRecNews string is forwarded as given, with no checking here, together with a
     * requestConfig that may be null.
     */
    override fun applyAgreeRecNews(agreeRecNews: String, requestConfig: RequestConfig?) {
        interactor.applyAgreeRecNews(agreeRecNews, requestConfig)
    }

    override fun onApplyAgreeRecNewsSuccess(customerResponseData: CustomerResponseData) {
        presenterListener.onApplyAgreeRecNewsSuccess(customerResponseData)
    }
}
