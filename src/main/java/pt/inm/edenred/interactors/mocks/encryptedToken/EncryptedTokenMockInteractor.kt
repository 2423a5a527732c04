/*
 * Placeholder for the encrypted-token interactor: requestEncryptedToken has an empty body, so the
 * listener is never called and a caller waiting on it gets no reply.
 */
package pt.inm.edenred.interactors.mocks.encryptedToken

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.encryptedToken.IEcryptedTokenInteractor
import pt.inm.edenred.interactors.listeners.encryptedToken.IEncryptedTokenInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class EncryptedTokenMockInteractor : MockInteractor<IEncryptedTokenInteractorListener>(), IEcryptedTokenInteractor {

    override fun requestEncryptedToken(requestConfig: RequestConfig?) {
        // Implement Encrypted Token Mock if necessary
    }

}
