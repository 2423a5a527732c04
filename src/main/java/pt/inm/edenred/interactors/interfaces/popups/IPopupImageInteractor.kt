package pt.inm.edenred.interactors.interfaces.popups

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.popup.IPopupImageInteractorListener

/**
 * Interactor that fetches a popup image; the call takes no popup identifier, so only the request
 * config shapes the request.
 */
interface IPopupImageInteractor : IBaseInteractor<IPopupImageInteractorListener> {
    /**
     * Start the request to retrieve the popup image
     *
     * @param requestConfig Base request config
     */
    fun requestPopupImage(requestConfig: RequestConfig)
}
