/*
 * Starts the onboarding request through an interactor and reports the resulting
 * CustomerResponseData to the view's listener. No request body is sent, only an optional
 * requestConfig. The class doubles as interactor listener, so the success result returns through
 * onApplyOnBoardingSuccess and is then forwarded.
 */
package pt.inm.edenred.presenters.implementations.register

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.register.IOnBoardingInteractor
import pt.inm.edenred.interactors.listeners.register.IOnBoardingInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.register.IOnBoardingPresenter
import pt.inm.edenred.presenters.listeners.register.IOnBoardingPresenterListener

class OnBoardingPresenter(presenterListener: IOnBoardingPresenterListener,
                          requestContextGroup: String) :
        BasePresenter<IOnBoardingPresenterListener, IOnBoardingInteractorListener, IOnBoardingInteractor>(
                presenterListener, requestContextGroup), IOnBoardingPresenter, IOnBoardingInteractorListener {


    override fun injectDependencies(component: InteractorComponent) {
        component.inject(this)
    }

    /**
     * The narrowed return type works because this class implements IOnBoardingInteractorListener,
     * the base class's second type parameter.
     */
    override fun getInteractorListener(): OnBoardingPresenter {
        return this
    }

    override fun applyOnBoarding(requestConfig: RequestConfig?) {
        interactor.applyOnBoarding(requestConfig)
    }

    override fun onApplyOnBoardingSuccess(customerResponseData: CustomerResponseData) {
        presenterListener.onApplyOnBoardingSuccess(customerResponseData)
    }
}
