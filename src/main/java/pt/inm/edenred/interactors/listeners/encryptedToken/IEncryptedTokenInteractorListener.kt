/*
 * Adds to IInteractorListener one callback taking a nullable EncryptedTokenResponseData, so
 * implementers must handle null.
 */
package pt.inm.edenred.interactors.listeners.encryptedToken

import pt.inm.edenred.entities.EncryptedTokenResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface IEncryptedTokenInteractorListener : IInteractorListener {
    fun onRequestEncryptedTokenSucess(encryptedTokenResponseData: EncryptedTokenResponseData?)
}
