/*
 * Declares presenter calls to fetch the user, save customer data and upload an image from a file
 * path, none of them returning a value.
 */
package pt.inm.edenred.presenters.interfaces.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.CustomerRequestData
import pt.inm.edenred.interactors.interfaces.customer.IUserInteractor
import pt.inm.edenred.interactors.listeners.customer.IUserInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.customer.IUserPresenterListener

interface IUserPresenter :
    IBasePresenter<IUserPresenterListener, IUserInteractorListener, IUserInteractor> {
    fun requestUser(requestConfig: RequestConfig? = null)
    /**
     * Because the defaulted requestConfig comes before a required argument, a caller who omits it
     * must name the following argument; the same holds for uploadCustomerImage.
     */
    fun saveUser(requestConfig: RequestConfig? = null, customerRequestData: CustomerRequestData)
    fun uploadCustomerImage(requestConfig: RequestConfig? = null, filePath: String)
}
