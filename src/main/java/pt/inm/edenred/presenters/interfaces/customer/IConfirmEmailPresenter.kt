/*
 * Defines the confirm-email presenter contract over IBasePresenter with its matching presenter
 * listener, interactor listener and interactor types.
 */
package pt.inm.edenred.presenters.interfaces.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.customer.IConfirmEmailInteractor
import pt.inm.edenred.interactors.listeners.customer.IConfirmEmailInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.customer.IConfirmEmailPresenterListener

interface IConfirmEmailPresenter :
    IBasePresenter<IConfirmEmailPresenterListener, IConfirmEmailInteractorListener, IConfirmEmailInteractor>{
    /**
     * Takes the email and code as non-null strings; requestConfig defaults to null when omitted.
     */
    fun  requestConfirmEmail(email: String, code: String, requestConfig: RequestConfig? = null)
}
