/*
 * Declares a presenter contract for the login popup: requesting it and getting an image URL string
 * for a popup id.
 */
package pt.inm.edenred.presenters.interfaces.popups

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.popups.ILoginPopupInteractor
import pt.inm.edenred.interactors.listeners.popup.ILoginPopupInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.popups.ILoginPopupPresenterListener

interface ILoginPopupPresenter :
    IBasePresenter<ILoginPopupPresenterListener, ILoginPopupInteractorListener, ILoginPopupInteractor> {

    /**
     * popupId is a String here, whereas the auth popup methods take a Long id; the URL is returned
     * directly rather than requested.
     */
    fun getPopupImageUrl(popupId: String): String

    fun requestLoginPopup(requestConfig: RequestConfig? = null)

}
