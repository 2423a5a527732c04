/*
 * Forwards a card-association confirmation, identified by userId, code and res, to its interactor
 * and passes the returned data to its listener. confirmationCardAssociation forwards all three
 * strings and the optional config to getInteractor(). onConfirmationCardAssociationSuccess
 * forwards the non-null response object by name. The class serves as its own interactor listener
 * through getInteractorListener.
 */
package pt.inm.edenred.presenters.implementations.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.ConfirmationCardAssociationResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.customer.IConfirmationCardAssociationInteractor
import pt.inm.edenred.interactors.listeners.customer.IConfirmationCardAssociationInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.customer.IConfirmationCardAssociationPresenter
import pt.inm.edenred.presenters.listeners.customer.IConfirmationCardAssociationPresenterListener

/**
 * Presenter extending @BasePresenter that handles the success callbacks
 * from the @ConfirmationCardAssociationInteractor
 */

class ConfirmationCardAssociationPresenter(presenterListener:IConfirmationCardAssociationPresenterListener, requestContextGroup:String)
    : BasePresenter<IConfirmationCardAssociationPresenterListener, IConfirmationCardAssociationInteractorListener, IConfirmationCardAssociationInteractor>(presenterListener = presenterListener, requestContextGroup = requestContextGroup),
    IConfirmationCardAssociationPresenter, IConfirmationCardAssociationInteractorListener {

    override fun confirmationCardAssociation(
        userId: String,
        code: String,
        res: String,
        requestConfig: RequestConfig?
    ) {
        // All three values are Strings, so naming them keeps userId, code and res from being
        // swapped if the interactor changes its parameter order; none of them is checked here.
        getInteractor().confirmationCardAssociation(userId = userId, code = code, res = res , requestConfig = requestConfig)
    }

    override fun onConfirmationCardAssociationSuccess(
        confirmationCardAssociationResponseData: ConfirmationCardAssociationResponseData
    ) {
        // The response is declared non-null, and the listener gets the same object the interactor
        // supplied.
        getPresenterListener().onConfirmationCardAssociationSuccess(confirmationCardAssociationResponseData = confirmationCardAssociationResponseData)
    }

    override fun injectDependencies(component: InteractorComponent) {
        // The component must declare an inject overload for ConfirmationCardAssociationPresenter,
        // because the static type of this picks the overload.
        component.inject(this)
    }

    override fun getInteractorListener(): ConfirmationCardAssociationPresenter {
        // Valid because this class implements IConfirmationCardAssociationInteractorListener.
        return this
    }
}
