/*
 * Declares the email confirmation contract; email and code are non-null, but the nullable config
 * has no default, so callers must always pass it.
 */
package pt.inm.edenred.interactors.interfaces.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.customer.IConfirmEmailInteractorListener

interface IConfirmEmailInteractor : IBaseInteractor<IConfirmEmailInteractorListener> {
    fun requestConfirmEmail(email: String, code: String, requestConfig: RequestConfig?)
}
