package pt.inm.edenred.interactors.listeners.userImage

import android.graphics.Bitmap

import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * Failure to load the image has its own callback, apart from the base listener's error handling.
 */
interface IUserImageInteractorListener: IInteractorListener {

    /**
     * Notifies the client that the {@link Bitmap} was received with success
     */
    fun onRequestCustomerImageSuccess(bitmap: Bitmap)

    /**
     * Notifies the client that there was a failure trying to retrieve the {@link Bitmap}
     */
    fun onRequestCustomerImageFail()

}
