/*
 * Relays a contacts request to its interactor and sends the resulting contacts to its listener.
 * requestContacts forwards only the optional config to getInteractor(). onRequestContactsSuccess
 * hands the array to getPresenterListener() without filtering or copying it. Because the class is
 * its own interactor listener, getInteractorListener returns this.
 */
package pt.inm.edenred.presenters.implementations.contact

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.ContactResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.contact.IContactInteractor
import pt.inm.edenred.interactors.listeners.contact.IContactInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.contact.IContactPresenter
import pt.inm.edenred.presenters.listeners.contact.IContactPresenterListener

/**
 * Presenter extending @BasePresenter that handles the success callbacks
 * from the @ContactInteractor
 */

class ContactPresenter(presenterListener:IContactPresenterListener,requestContextGroup:String)
    : BasePresenter<IContactPresenterListener, IContactInteractorListener, IContactInteractor>( presenterListener = presenterListener, requestContextGroup = requestContextGroup), IContactPresenter, IContactInteractorListener {

    override fun injectDependencies(component: InteractorComponent) {
        // Compile-time overload resolution selects the inject method that takes ContactPresenter.
        component.inject(this)
    }

    override fun requestContacts(requestConfig: RequestConfig?) {
        // A null requestConfig reaches the interactor unchanged.
        getInteractor().requestContacts(requestConfig = requestConfig)
    }

    override fun onRequestContactsSuccess(listContactItemModel: Array<ContactResponseData>) {
        // An empty array is passed on just like a full one; this method does not check it.
        getPresenterListener().onRequestContactsSuccess(listContactItemModel)
    }

    override fun getInteractorListener(): ContactPresenter {
        // Valid because ContactPresenter implements IContactInteractorListener.
        return this
    }

}
