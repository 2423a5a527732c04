/*
 * Links customer requests to the interactor: saving the customer, loading it, and uploading a
 * customer image from a file path. Requests pass through getInteractor() unchanged, and results
 * return through the IUserInteractorListener overrides, which hand them to the presenter listener.
 */
package pt.inm.edenred.presenters.implementations.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.CustomerRequestData
import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.customer.IUserInteractor
import pt.inm.edenred.interactors.listeners.customer.IUserInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.customer.IUserPresenter
import pt.inm.edenred.presenters.listeners.customer.IUserPresenterListener

class UserPresenter(presenterListener: IUserPresenterListener, requestContextGroup: String) :
    BasePresenter<IUserPresenterListener, IUserInteractorListener, IUserInteractor>(
        presenterListener,
        requestContextGroup
    ), IUserPresenter, IUserInteractorListener {

    override fun injectDependencies(component: InteractorComponent) =
        component.inject(this)

    /**
     * The argument order here puts requestConfig first and the data second, the reverse of the
     * payments presenter.
     */
    override fun saveUser(requestConfig: RequestConfig?, customerRequestData: CustomerRequestData) =
        getInteractor().saveUser(requestConfig, customerRequestData)

    /**
     * The interactor's onSaveUserSuccess is passed on as the listener's onSaveSuccess. The
     * response type is non-null here, unlike the nullable payment responses.
     */
    override fun onSaveUserSuccess(customerResponseData: CustomerResponseData) =
        getPresenterListener().onSaveSuccess(customerResponseData)

    override fun requestUser(requestConfig: RequestConfig?) =
        getInteractor().requestUser(requestConfig)

    override fun onRequestUserSuccess(customerResponseData: CustomerResponseData) =
        getPresenterListener().onRequestUserSuccess(customerResponseData)

    override fun uploadCustomerImage(requestConfig: RequestConfig?, filePath: String) =
        getInteractor().uploadCustomerImage(requestConfig, filePath)

    override fun onUploadCustomerImageSuccess() =
        getPresenterListener().onUploadCustomerImageSuccess()

    /**
     * Image upload is the only call in this class with its own fail callback, and that callback
     * carries no detail about the failure.
     */
    override fun onUploadCustomerImageFail() = getPresenterListener().onUploadCustomerImageFail()

    override fun getInteractorListener() = this
}
