/*
 * Passes a change-password request to its interactor and reports success to its listener.
 * changePassword forwards the request data and the optional config by name to getInteractor().
 * onChangePasswordSuccess carries no data, so the listener only learns that the change succeeded.
 * The class is also the interactor's listener type, so getInteractorListener returns this.
 */
package pt.inm.edenred.presenters.implementations.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.ChangePasswordRequestData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.customer.IChangePasswordInteractor
import pt.inm.edenred.interactors.listeners.customer.IChangePasswordInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.customer.IChangePasswordPresenter
import pt.inm.edenred.presenters.listeners.customer.IChangePasswordPresenterListener

/**
 * The ChangePasswordPresenter connects to our ChangePasswordInteractor so we can perform the
 * actual change password request
 *
 * Besides extending BasePresenter it also implements the IChangePasswordPresenter interface
 *
 *
 * @see ChangePasswordInteractor
 * @see BasePresenter
 */

class ChangePasswordPresenter(
    presenterListener: IChangePasswordPresenterListener,
    requestContextGroup: String
) : BasePresenter<IChangePasswordPresenterListener, IChangePasswordInteractorListener, IChangePasswordInteractor>(
    presenterListener = presenterListener, requestContextGroup = requestContextGroup
), IChangePasswordPresenter, IChangePasswordInteractorListener {

    override fun onChangePasswordSuccess() {
        // A call with no arguments, because the interactor's success callback supplies no payload.
        getPresenterListener().onChangePasswordSuccess()
    }

    override fun changePassword(
        changePasswordRequestData: ChangePasswordRequestData,
        requestConfig: RequestConfig?
    ) {
        // The request data object passes through as the same instance; no checking of its fields
        // happens at this point.
        getInteractor().changePassword(
            changePasswordRequestData = changePasswordRequestData,
            requestConfig = requestConfig
        )
    }

    override fun injectDependencies(component: InteractorComponent) {
        // Selects the component's inject overload for ChangePasswordPresenter by static type.
        component.inject(this)
    }

    override fun getInteractorListener(): ChangePasswordPresenter {
        // Valid because this class implements IChangePasswordInteractorListener.
        return this
    }
}
