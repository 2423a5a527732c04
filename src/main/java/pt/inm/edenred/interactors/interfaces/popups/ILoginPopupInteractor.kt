package pt.inm.edenred.interactors.interfaces.popups

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.popup.ILoginPopupInteractorListener

/**
 * Interactor for the login popup; the image URL is built synchronously, while the popup itself
 * arrives through ILoginPopupInteractorListener.
 */
interface ILoginPopupInteractor : IBaseInteractor<ILoginPopupInteractorListener> {

    /**
     * Construct the popup image URL
     *
     * @param [popupId] Popup identifier
     * @return [String] The PopUp image URL
     */
    fun getPopupImageUrl(popupId: String): String

    /**
     * Start the request to retrieve the login popup
     *
     * @param [requestConfig] Base request config
     */
    fun requestLoginPopup(requestConfig: RequestConfig?)
}
