/*
 * Adds to IInteractorListener four callbacks: two receive a non-null CustomerResponseData, while
 * the image-upload failure and success pair take no arguments.
 */
package pt.inm.edenred.interactors.listeners.customer

import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface IUserInteractorListener : IInteractorListener {
    fun onRequestUserSuccess(customerResponseData: CustomerResponseData)
    fun onSaveUserSuccess(customerResponseData: CustomerResponseData)

    fun onUploadCustomerImageFail()
    fun onUploadCustomerImageSuccess()
}
