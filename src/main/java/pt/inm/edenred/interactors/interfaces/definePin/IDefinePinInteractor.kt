package pt.inm.edenred.interactors.interfaces.definePin

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.definePin.IDefinePinInteractorListener

/**
 * Contract for the define pin call; the result is delivered through the
 * IDefinePinInteractorListener type this interface is parameterized with.
 */
interface IDefinePinInteractor : IBaseInteractor<IDefinePinInteractorListener> {

    /**
     * Performs the define pin call.
     *
     * @param code The sms code.
     * @param userId The user id.
     * @param requestConfig The request configuration.
     */
    fun definePin(code: String, userId: String, requestConfig: RequestConfig? = null)

}
