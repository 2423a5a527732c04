/*
 * Declares the interactor contract for renewing a password from a RenewPasswordRequestData
 * payload, bound to its listener through the IBaseInteractor type argument.
 */
package pt.inm.edenred.interactors.interfaces.renewPassword

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.RenewPasswordRequestData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.renewPassword.IRenewPasswordInteractorListener

interface IRenewPasswordInteractor : IBaseInteractor<IRenewPasswordInteractorListener> {
    /**
     * The payload is required, while requestConfig defaults to null, and overriding
     * implementations inherit that default.
     */
    fun requestRenewPassword(
        renewPasswordRequestData: RenewPasswordRequestData,
        requestConfig: RequestConfig? = null
    )
}
