package pt.inm.edenred.interactors.listeners.resendEmailValidation

import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * Used by the authenticated flow; it declares the same callback as the public resend listener.
 */
interface IResendEmailValidationInteractorListener: IInteractorListener {

    /**
     * Notifies the client that a request to resend the email validation message was successful
     */
    fun onResendEmailValidationSuccess()

}
