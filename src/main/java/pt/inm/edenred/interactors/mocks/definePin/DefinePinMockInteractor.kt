/*
 * Stands in for the PIN-definition interactor: definePin ignores code and userId and passes the
 * inherited executeWithDelay a lambda and requestConfig, and that lambda reports one fixed
 * DefinePinResponseData to the listener.
 */
package pt.inm.edenred.interactors.mocks.definePin

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.DefinePinResponseData
import pt.inm.edenred.interactors.interfaces.definePin.IDefinePinInteractor
import pt.inm.edenred.interactors.listeners.definePin.IDefinePinInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class DefinePinMockInteractor : MockInteractor<IDefinePinInteractorListener>(), IDefinePinInteractor {

    override fun definePin(code: String, userId: String, requestConfig: RequestConfig?) {

        executeWithDelay({
            interactorListener.onDefinePinSuccess(DefinePinResponseData("666666666","dasd"))
        }, requestConfig = requestConfig)

    }


}
