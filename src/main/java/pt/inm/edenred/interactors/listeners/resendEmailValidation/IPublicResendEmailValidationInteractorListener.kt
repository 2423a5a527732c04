package pt.inm.edenred.interactors.listeners.resendEmailValidation

import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * Used by the public flow; it declares the same callback as the authenticated resend listener.
 */
interface IPublicResendEmailValidationInteractorListener: IInteractorListener {

    /**
     * Notifies the client that a request to resend the email validation message was successful
     */
    fun onResendEmailValidationSuccess()

}
