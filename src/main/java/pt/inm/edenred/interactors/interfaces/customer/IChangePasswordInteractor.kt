/*
 * Declares the password-change contract bound to its own listener type; the call takes the request
 * body plus an optional config that defaults to null, and returns nothing.
 */
package pt.inm.edenred.interactors.interfaces.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.ChangePasswordRequestData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.customer.IChangePasswordInteractorListener

interface IChangePasswordInteractor : IBaseInteractor<IChangePasswordInteractorListener> {
    fun changePassword(changePasswordRequestData: ChangePasswordRequestData,
                       requestConfig: RequestConfig? = null)
}
