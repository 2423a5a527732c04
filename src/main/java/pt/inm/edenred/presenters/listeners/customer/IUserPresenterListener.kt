/*
 * User callbacks: fetch and save successes each deliver a non-null CustomerResponseData, and image
 * upload reports success or failure through separate no-argument methods; none has a default body,
 * so implementers must define all four.
 */
package pt.inm.edenred.presenters.listeners.customer

import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IUserPresenterListener : IPresenterListener {
    open fun onRequestUserSuccess(customerResponseData: CustomerResponseData)
    open fun onSaveSuccess(customerResponseData: CustomerResponseData)
    open fun onUploadCustomerImageSuccess()
    open fun onUploadCustomerImageFail()
}
