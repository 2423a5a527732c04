package pt.inm.edenred.presenters.implementations.domain

import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.domain.CardStatusResponseData
import pt.inm.edenred.http.edenred.entities.response.domain.IndicativesResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.domain.IDomainInteractor
import pt.inm.edenred.interactors.listeners.domain.IDomainInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.domain.IDomainPresenter
import pt.inm.edenred.presenters.listeners.domain.IDomainPresenterListener

/**
 * Presenter responsible for domain requests
 *
 */
class DomainPresenter(presenterListener: IDomainPresenterListener, requestContextGroup: String)
    : BasePresenter<IDomainPresenterListener, IDomainInteractorListener, IDomainInteractor>(presenterListener, requestContextGroup),
        IDomainPresenter, IDomainInteractorListener{

    override fun getInteractorListener(): DomainPresenter {
        return this
    }

    override fun injectDependencies(component: InteractorComponent) {
        component.inject(this)
    }

    /**
     * Card status is cached on the application instance, so only the first request in a process
     * reaches the server. Later calls answer at once through the listener, without going through
     * the interactor.
     */
    override fun requestDomainCardStatus(requestConfig: RequestConfig?){
        // check if the cards status data was already loaded
        val cachedCardsStatus = EdenredApplication.instance.cardStatus
        // Only null triggers a request. An empty array counts as cached and is handed back without
        // a new request.
        if(cachedCardsStatus == null){
            // the cards status data isnt available in cache

            // request the card status
            interactor.requestDomainCardStatus(requestConfig)
        } else {
            // the cards data is available in the application class

            // pass it on as if the server sent it
            presenterListener.onRequestDomainCardStatusSuccess(cachedCardsStatus)
        }
    }

    /**
     * The array is stored before the listener is notified, so a request made from inside the
     * listener callback is answered from the cache. The stored reference is the same array the
     * listener gets.
     */
    override fun onRequestDomainCardStatusSuccess(cardStatus: Array<CardStatusResponseData>){
        // save the cards status in the application class
        EdenredApplication.instance.cardStatus = cardStatus

        // pass it on to the listener
        presenterListener.onRequestDomainCardStatusSuccess(cardStatus)
    }

    /**
     * Phone indicatives are not cached, so every call goes to the interactor.
     */
    override fun requestDomainPhoneIndicatives(requestConfig: RequestConfig?){
        interactor.requestDomainPhoneIndicatives(requestConfig)
    }

    override fun onRequestDomainPhoneIndicativesSuccess(indicativeList: Array<IndicativesResponseData>){
        presenterListener.onRequestDomainPhoneIndicativesSuccess(indicativeList)
    }
}
