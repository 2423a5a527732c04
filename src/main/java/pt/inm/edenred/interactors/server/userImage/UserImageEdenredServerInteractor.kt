/*
 * Fetches the customer's profile image through the application's shared image loader instead of a
 * web request of its own, and tells the interactor listener whether a bitmap arrived or the load
 * failed. Because the load goes through that loader, createWebRequests has nothing to build.
 */
package pt.inm.edenred.interactors.server.userImage

import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.userImage.IUserImageInteractor
import pt.inm.edenred.interactors.listeners.userImage.IUserImageInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor
import pt.inm.volley.cache.plus.ImageLoader
import pt.inm.volley.error.VolleyError

/**
 * Interactor that represents requests available on User Image API
 */
class UserImageEdenredServerInteractor() : EdenredServerInteractor<IUserImageInteractorListener>(), IUserImageInteractor {

    /**
     * The getter asks the protected web requests each time it is read, so every call to
     * requestCustomerImage uses the current URL.
     */
    private val imageCustomerUrl: String
        get() = webRequestsContainer.protectedWebRequests.getImageCustomerUrl()

    override fun createWebRequests(requestContextGroup: String) {
        //Not used in this case
    }

    override fun requestCustomerImage(requestConfig: RequestConfig?) {

        val imageUrl = this.imageCustomerUrl

        val listener = object : ImageLoader.ImageListener {
            override fun onResponse(response: ImageLoader.ImageContainer?, isImmediate: Boolean) {

                // A response that is null or carries no bitmap is dropped, so the listener hears
                // neither success nor failure for it.
                response?.let {
                    if (it.bitmap != null) {
                        interactorListener.onRequestCustomerImageSuccess(it.bitmap.bitmap)
                    }
                }
            }

            override fun onErrorResponse(error: VolleyError?) {
                interactorListener.onRequestCustomerImageFail()
            }
        }

        EdenredApplication.instance.simpleImageLoader.get(imageUrl, listener, true)
    }


}
