/*
 * Callback for public email-validation resends; its only method matches
 * IResendEmailValidationPresenterListener's, so one override satisfies both.
 */
package pt.inm.edenred.presenters.listeners.resendEmailValidation

import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IPublicResendEmailValidationPresenterListener : IPresenterListener {
    fun onResendEmailValidationSuccess()
}
