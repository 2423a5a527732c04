/*
 * Declares the contact presenter contract, binding IBasePresenter to the contact presenter
 * listener, interactor listener and interactor, and adding one contacts request.
 */
package pt.inm.edenred.presenters.interfaces.contact

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.contact.IContactInteractor
import pt.inm.edenred.interactors.listeners.contact.IContactInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.contact.IContactPresenterListener

interface IContactPresenter :
    IBasePresenter<IContactPresenterListener, IContactInteractorListener, IContactInteractor> {
    /**
     * Takes no request data; requestConfig defaults to null, so the call can be made with no
     * arguments.
     */
    fun  requestContacts(requestConfig: RequestConfig? = null)
}
