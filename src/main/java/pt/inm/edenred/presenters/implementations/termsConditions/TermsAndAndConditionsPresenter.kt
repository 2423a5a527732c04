/*
 * Fetches terms and conditions by a type string. The type goes unchanged through
 * requestTermsAndConditionsByType to the interactor. The result returns through
 * onRequestTermsAndConditionsByTypeSuccess on this presenter, which acts as its own interactor
 * listener. From there the TermConditionResponseData is handed untouched to the presenter
 * listener.
 */
package pt.inm.edenred.presenters.implementations.termsConditions

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.TermConditionResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.termsAndConditions.ITermsAndConditionsInteractor
import pt.inm.edenred.interactors.listeners.termsAndConditions.ITermsAndConditionsInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.termsAndConditions.ITermsAndConditionsPresenter
import pt.inm.edenred.presenters.listeners.termsAndConditions.ITermsAndConditionsPresenterListener

/**
 * The type parameters tie this presenter to the terms and conditions interactor and both listener
 * interfaces. The constructor arguments feed BasePresenter.
 */
class TermsAndAndConditionsPresenter(presenterListener: ITermsAndConditionsPresenterListener,
                                     requestContextGroup: String) :

        BasePresenter<ITermsAndConditionsPresenterListener,
                ITermsAndConditionsInteractorListener, ITermsAndConditionsInteractor>(presenterListener, requestContextGroup), ITermsAndConditionsPresenter, ITermsAndConditionsInteractorListener {
    //<editor-fold desc="Public methods">
    override fun getInteractorListener(): TermsAndAndConditionsPresenter = this

    override fun injectDependencies(component: InteractorComponent) = component.inject(this)

    /**
     * The type string is not checked here, so any value, including an empty one, reaches the
     * interactor as given.
     */
    override fun requestTermsAndConditionsByType(type: String, requestConfig: RequestConfig?) {
        interactor.requestTermsAndConditionsByType(type, requestConfig)
    }

    /**
     * The response is non-null by its type and is passed on without filtering or mapping.
     */
    override fun onRequestTermsAndConditionsByTypeSuccess(termConditionResponseData: TermConditionResponseData) {
        presenterListener.onRequestTermsAndConditionsByTypeSuccess(termConditionResponseData)
    }

    //</editor-fold>
}
