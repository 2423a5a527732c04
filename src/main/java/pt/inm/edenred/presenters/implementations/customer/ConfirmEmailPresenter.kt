/*
 * Sends an email-confirmation request built from an email and a code to its interactor and reports
 * success to its listener. requestConfirmEmail forwards both strings and the optional config to
 * getInteractor(). onRequestConfirmEmailSuccess passes no data. The presenter implements the
 * interactor listener and returns this from getInteractorListener.
 */
package pt.inm.edenred.presenters.implementations.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.customer.IConfirmEmailInteractor
import pt.inm.edenred.interactors.listeners.customer.IConfirmEmailInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.customer.IConfirmEmailPresenter
import pt.inm.edenred.presenters.listeners.customer.IConfirmEmailPresenterListener

/**
 * The ConfirmEmailPresenter is used to communicate between the ConfirmEmailInteractor and
 * its presenter listener.
 *
 *
 * @see ConfirmEmailInteractor
 * @see BasePresenter
 */

class ConfirmEmailPresenter(
    presenterListener: IConfirmEmailPresenterListener,
    requestContextGroup: String
) : BasePresenter<IConfirmEmailPresenterListener, IConfirmEmailInteractorListener, IConfirmEmailInteractor>(
    presenterListener = presenterListener, requestContextGroup = requestContextGroup
), IConfirmEmailPresenter, IConfirmEmailInteractorListener {

    override fun requestConfirmEmail(email: String, code: String, requestConfig: RequestConfig?) {
        // Both parameters are Strings, so naming them keeps email and code from being swapped if
        // the interactor reorders its parameters; empty strings are not rejected here.
        getInteractor().requestConfirmEmail(email = email, code = code, requestConfig = requestConfig)
    }

    override fun onRequestConfirmEmailSuccess() {
        // Only a success signal is relayed; there is no response body.
        getPresenterListener().onRequestConfirmEmailSuccess()
    }

    override fun injectDependencies(component: InteractorComponent) {
        // Resolves to the inject overload for ConfirmEmailPresenter.
        component.inject(this)
    }

    override fun getInteractorListener(): ConfirmEmailPresenter {
        // Valid because ConfirmEmailPresenter implements IConfirmEmailInteractorListener.
        return this
    }

}
