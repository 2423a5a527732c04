/*
 * Presenter for the benefits list. List requests go to the injected interactor, and the
 * interactor's success callback, carrying an array of AdvantageResponseData, is handed straight to
 * the presenter listener.
 */
package pt.inm.edenred.presenters.implementations.benefits

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.AdvantageResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.benefits.IBenefitsInteractor
import pt.inm.edenred.interactors.listeners.benefits.IBenefitsInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.benefits.IBenefitsPresenter
import pt.inm.edenred.presenters.listeners.benefits.IBenefitsPresenterListener

class BenefitsPresenter(presenterListener: IBenefitsPresenterListener, requestContextGroup: String):
        BasePresenter<IBenefitsPresenterListener, IBenefitsInteractorListener, IBenefitsInteractor>(presenterListener, requestContextGroup),
        IBenefitsPresenter, IBenefitsInteractorListener
{
    //region BasePresenter
    override fun injectDependencies(component: InteractorComponent) = component.inject(this)
    // Returning this makes the presenter the interactor's listener. BasePresenter assigns it
    // during construction, which is how onRequestBenefitsListSuccess gets called.
    override fun getInteractorListener() = this
    //endregion

    //region IBenefitsPresenter
    override fun requestBenefitsList(requestConfig: RequestConfig?) = interactor.requestBenefitsList(requestConfig)
    // Synchronous, unlike the list request: the URL comes straight back from the interactor, with
    // no listener callback.
    override fun getBenefitImageUrl(id: Int): String = interactor.getBenefitImageUrl(id)
    //endregion

    //region IBenefitsInteractorListener
    override fun onRequestBenefitsListSuccess(benefits: Array<AdvantageResponseData>) = presenterListener.onRequestBenefitsListSuccess(benefits)
    //endregion
}
