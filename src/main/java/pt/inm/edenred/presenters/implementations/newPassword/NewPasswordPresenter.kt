/*
 * Sends a new-password request to the interactor and reports back when it succeeds. As in the
 * login presenters, getInteractorListener returns this, so the interactor's success call lands in
 * onRequestNewPasswordSuccess. From there it goes on to the presenter listener with no data
 * attached.
 */
package pt.inm.edenred.presenters.implementations.newPassword

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.NewPasswordRequestData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.newPassword.INewPasswordInteractor
import pt.inm.edenred.interactors.listeners.newPassword.INewPasswordInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.newPassword.INewPasswordPresenter
import pt.inm.edenred.presenters.listeners.newPassword.INewPasswordPresenterListener

class NewPasswordPresenter(presenterListener: INewPasswordPresenterListener, requestContextGroup: String) : BasePresenter<INewPasswordPresenterListener, INewPasswordInteractorListener, INewPasswordInteractor>(presenterListener, requestContextGroup), INewPasswordPresenter, INewPasswordInteractorListener {

    override fun injectDependencies(component: InteractorComponent) {
        // The concrete type of this selects the matching inject overload on the component.
        component.inject(this)
    }

    override fun requestNewPassword(newPasswordRequestData: NewPasswordRequestData, requestConfig: RequestConfig?) {
        // The request data and the nullable config go through untouched, so the caller must build
        // and check them.
        interactor.requestNewPassword(newPasswordRequestData, requestConfig)
    }

    override fun onRequestNewPasswordSuccess() {
        getPresenterListener().onRequestNewPasswordSuccess()
    }


    override fun getInteractorListener(): NewPasswordPresenter {
        // Returning this makes the presenter the receiver of the interactor's callbacks.
        return this
    }
}
