/*
 * Declares the presenter contract for checking a PIN along with a remember-me token, typed by its
 * listener and interactor through IBasePresenter.
 */
package pt.inm.edenred.presenters.interfaces.validatePin

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.validatePin.IValidatePinInteractor
import pt.inm.edenred.interactors.listeners.validatePin.IValidatePinInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.validatePin.IValidatePinPresenterListener

interface IValidatePinPresenter : IBasePresenter<IValidatePinPresenterListener, IValidatePinInteractorListener, IValidatePinInteractor> {

    /**
     * Both strings are non-null, and only requestConfig may be omitted, defaulting to null.
     */
    fun validatePin(rememberMeToken: String, pin: String, requestConfig: RequestConfig? = null)

}
