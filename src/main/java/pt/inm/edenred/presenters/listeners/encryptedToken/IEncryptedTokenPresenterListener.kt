/*
 * Callback contract for an encrypted-token request; the success data is nullable, so an
 * implementer must handle a null response.
 */
package pt.inm.edenred.presenters.listeners.encryptedToken

import pt.inm.edenred.entities.EncryptedTokenResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IEncryptedTokenPresenterListener : IPresenterListener {
    fun onRequestEncryptedTokenSuccess(encryptedTokenResponseData: EncryptedTokenResponseData?)
}
