/*
 * Stands in for the renew-password interactor. requestRenewPassword ignores the request data and
 * answers the listener inherited from MockInteractor with a success callback.
 */
package pt.inm.edenred.interactors.mocks.renewPassword

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.RenewPasswordRequestData
import pt.inm.edenred.interactors.interfaces.renewPassword.IRenewPasswordInteractor
import pt.inm.edenred.interactors.listeners.renewPassword.IRenewPasswordInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class RenewPasswordMockInteractor: MockInteractor<IRenewPasswordInteractorListener>(), IRenewPasswordInteractor {

    override fun requestRenewPassword(renewPasswordRequestData: RenewPasswordRequestData, requestConfig: RequestConfig?) {
        // The success callback is wrapped in executeWithDelay together with requestConfig rather
        // than called directly, so the base class decides when it runs.
        executeWithDelay( {
            interactorListener.onRequestRenewPasswordSuccess()
        }, requestConfig = requestConfig)
    }

}
