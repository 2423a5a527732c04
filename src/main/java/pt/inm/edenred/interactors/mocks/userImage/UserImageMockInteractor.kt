/*
 * Mock customer-image interactor whose only request hands executeWithDelay from MockInteractor a
 * block that calls onRequestCustomerImageFail on the inherited interactorListener, so every
 * request ends in the failure callback with no data.
 */
package pt.inm.edenred.interactors.mocks.userImage

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.userImage.IUserImageInteractor
import pt.inm.edenred.interactors.listeners.userImage.IUserImageInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class UserImageMockInteractor : MockInteractor<IUserImageInteractorListener>(),
    IUserImageInteractor {
    override fun requestCustomerImage(requestConfig: RequestConfig?) {
        executeWithDelay({
            interactorListener.onRequestCustomerImageFail()
        }, requestConfig = requestConfig)
    }
}
