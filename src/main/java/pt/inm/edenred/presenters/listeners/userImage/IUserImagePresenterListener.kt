/*
 * Customer image callbacks: success carries a decoded Bitmap, while failure has its own method and
 * carries no details.
 */
package pt.inm.edenred.presenters.listeners.userImage

import android.graphics.Bitmap

import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IUserImagePresenterListener : IPresenterListener {
    fun onRequestCustomerImageSuccess(bitmap: Bitmap)
    fun onRequestCustomerImageFail()
}
