/*
 * Sends a save-password request through the shared register web requests and tells the interactor
 * listener when the server answers with success. createWebRequests must run before savePassword,
 * because savePassword reads the lateinit request field and would throw
 * UninitializedPropertyAccessException otherwise. The request is not added to a retry list here.
 */
package pt.inm.edenred.interactors.server.savePassword

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.SavePasswordRequestData
import pt.inm.edenred.interactors.interfaces.savePassword.ISavePasswordInteractor
import pt.inm.edenred.interactors.listeners.savePassword.ISavePasswordInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class SavePasswordEdenredServerInteractor : EdenredServerInteractor<ISavePasswordInteractorListener>(), ISavePasswordInteractor {

    companion object {
        private val SAVE_PASSWORD_WEB_REQUEST_ID = 1
    }

    private lateinit var savePasswordWebRequest: EdenredWebRequest

    override fun createWebRequests(requestContextGroup: String) {
        this.savePasswordWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, SAVE_PASSWORD_WEB_REQUEST_ID)
    }

    override fun savePassword(savePasswordRequestData: SavePasswordRequestData, requestConfig: RequestConfig?) {
        // The optional config is applied to the request object before the call is built, so it
        // affects this send.
        this.trySetRequestConfig(requestConfig, this.savePasswordWebRequest)

        // The response is typed Void?, so no body is read and success only triggers the listener
        // callback.
        webRequestsContainer.registerWebRequests.savePass(this, this.savePasswordWebRequest, savePasswordRequestData, object : EdenredRequestListener<Void?> {
            override fun onRequestSuccess(response: Void?) {
                this@SavePasswordEdenredServerInteractor.interactorListener.onSavePasswordSuccess()
            }
        })
    }
}
