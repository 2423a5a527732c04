package pt.inm.edenred.interactors.interfaces.validatePin

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.validatePin.IValidatePinInteractorListener

/**
 * Interactor that checks a PIN together with a remember me token, reporting the outcome through
 * the bound listener.
 */
interface IValidatePinInteractor : IBaseInteractor<IValidatePinInteractorListener> {

    /**
     * Validates the validate pin credentials through the remember me token and
     * pin
     *
     * @param   [rememberMeToken] The remember me token to request
     * @param   [pin]            The pin to validate
     * @param   [requestConfig]  The request configuration by which this request is identified
     */
    fun validatePin(rememberMeToken: String, pin: String, requestConfig: RequestConfig? = null)

}
