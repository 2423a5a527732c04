/*
 * Relays a card permission request from the view layer to the injected interactor and passes the
 * interactor's success result back to the presenter listener. The class is also its own interactor
 * listener. getInteractorListener returns this, so the interactor's callbacks arrive in
 * onRequestCardPermissionSuccess, which forwards productType unchanged.
 */
package pt.inm.edenred.presenters.implementations.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.card.ICardPermissionInteractor
import pt.inm.edenred.interactors.listeners.card.ICardPermissionInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.card.ICardPermissionPresenter
import pt.inm.edenred.presenters.listeners.card.ICardPermissionPresenterListener

class CardPermissionPresenter(presenterListener: ICardPermissionPresenterListener, requestContextGroup: String) : BasePresenter<ICardPermissionPresenterListener,ICardPermissionInteractorListener, ICardPermissionInteractor>(presenterListener,requestContextGroup), ICardPermissionPresenter, ICardPermissionInteractorListener {

    override fun injectDependencies(component: InteractorComponent) {
        component.inject(this)
    }

    override fun getInteractorListener():CardPermissionPresenter{
        return this
    }


    /******************************************************************/
    /*** ICardPermissionPresenter ***/
    /******************************************************************/

    override fun requestCardPermission(cardNumber:String, requestConfig: RequestConfig?, productType:String?) {
        // cardNumber, requestConfig and productType are handed over as received. A null
        // requestConfig or productType is passed on as null rather than replaced.
        interactor.requestCardPermission(cardNumber,requestConfig,productType)
    }

    /******************************************************************/
    /*** ICardPermissionInteractorListener ***/
    /******************************************************************/

    override fun onRequestCardPermissionSuccess(productType:String?) {
        // productType may be null and is forwarded exactly as received. Only the success callback
        // is implemented here.
        presenterListener.onRequestCardPermissionSuccess(productType)
    }


}
