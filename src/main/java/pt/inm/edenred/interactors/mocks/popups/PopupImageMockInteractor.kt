/*
 * Mocks the popup image interactor: requestPopupImage always reports success through
 * interactorListener via executeWithDelay, with no payload, and its requestConfig parameter is
 * non-null, unlike the other mocks here.
 */
package pt.inm.edenred.interactors.mocks.popups

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.popups.IPopupImageInteractor
import pt.inm.edenred.interactors.listeners.popup.IPopupImageInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class PopupImageMockInteractor : MockInteractor<IPopupImageInteractorListener>(), IPopupImageInteractor {

    override fun requestPopupImage(requestConfig: RequestConfig) {
        executeWithDelay({
            interactorListener.onRequestPopupImageSuccess()
        }, requestConfig = requestConfig)
    }

    private fun getPoputImage(){
    }
}
