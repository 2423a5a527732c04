package pt.inm.edenred.interactors.interfaces.encryptedToken

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.encryptedToken.IEncryptedTokenInteractorListener

/**
 * Requests the encrypted token; the request configuration has no default here and must always be
 * passed.
 */
interface IEcryptedTokenInteractor : IBaseInteractor<IEncryptedTokenInteractorListener> {

    /**
     * Performs the call to request the encrypted token.
     *
     * @param requestConfig The request configuration.
     */
    fun requestEncryptedToken(requestConfig: RequestConfig?)

}
