/*
 * Declares user calls for fetching and saving the customer and uploading a customer image from a
 * file path, all sharing one listener type.
 */
package pt.inm.edenred.interactors.interfaces.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.CustomerRequestData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.customer.IUserInteractorListener

interface IUserInteractor : IBaseInteractor<IUserInteractorListener> {
    fun requestUser(requestConfig: RequestConfig?)
    /**
     * The config comes first here, ahead of the data, and has no default, so each call must pass
     * it explicitly, even as null.
     */
    fun saveUser(requestConfig: RequestConfig?, customerRequestData: CustomerRequestData)
    fun uploadCustomerImage(requestConfig: RequestConfig?, filePath: String)
}
