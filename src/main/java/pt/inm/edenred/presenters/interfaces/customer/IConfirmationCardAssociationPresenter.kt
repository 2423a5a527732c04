/*
 * Defines the card-association confirmation presenter contract, binding IBasePresenter to its
 * presenter listener, interactor listener and interactor, with one confirmation call.
 */
package pt.inm.edenred.presenters.interfaces.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.customer.IConfirmationCardAssociationInteractor
import pt.inm.edenred.interactors.listeners.customer.IConfirmationCardAssociationInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.customer.IConfirmationCardAssociationPresenterListener

interface IConfirmationCardAssociationPresenter :
    IBasePresenter<IConfirmationCardAssociationPresenterListener, IConfirmationCardAssociationInteractorListener, IConfirmationCardAssociationInteractor> {
    /**
     * userId, code and res are all non-null Strings, so swapping two of them still compiles; named
     * arguments at call sites keep them apart. Only requestConfig is optional, defaulting to null.
     */
    fun confirmationCardAssociation(userId: String, code: String, res:String,
            requestConfig: RequestConfig? = null)
}
