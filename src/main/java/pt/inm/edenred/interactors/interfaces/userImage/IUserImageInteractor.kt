package pt.inm.edenred.interactors.interfaces.userImage

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.userImage.IUserImageInteractorListener

/**
 * Interactor for the customer's image; the request config may be omitted entirely.
 */
interface IUserImageInteractor : IBaseInteractor<IUserImageInteractorListener> {

    /**
     * Requests user image based on the provided request config
     *
     * @param   [requestConfig] The request configuration to apply to this request
     */
    fun requestCustomerImage(requestConfig: RequestConfig? = null)

}
