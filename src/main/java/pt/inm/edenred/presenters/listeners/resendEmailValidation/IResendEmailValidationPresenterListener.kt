/*
 * Callback contract signalling a successful email-validation resend; the success carries no data.
 */
package pt.inm.edenred.presenters.listeners.resendEmailValidation

import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IResendEmailValidationPresenterListener : IPresenterListener {
    fun onResendEmailValidationSuccess()
}
