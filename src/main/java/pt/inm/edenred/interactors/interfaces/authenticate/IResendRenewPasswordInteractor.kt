/*
 * Declares the contract for sending a resend-renew-password request built from a
 * ResendRenewPasswordRequestData payload, typed to IResendRenewPasswordInteractorListener.
 */
package pt.inm.edenred.interactors.interfaces.authenticate

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.ResendRenewPasswordRequestData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.authenticate.IResendRenewPasswordInteractorListener

interface IResendRenewPasswordInteractor : IBaseInteractor<IResendRenewPasswordInteractorListener> {
    /**
     * Returns Unit, and requestConfig may be null.
     */
    fun resendRenewPassword(resendRenewPasswordRequestData: ResendRenewPasswordRequestData, requestConfig: RequestConfig?)
}
