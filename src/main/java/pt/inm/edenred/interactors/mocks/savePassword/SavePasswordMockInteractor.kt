/*
 * Stands in for the save-password interactor. savePassword ignores the request data and always
 * reports onSavePasswordSuccess to the inherited listener through executeWithDelay.
 */
package pt.inm.edenred.interactors.mocks.savePassword

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.SavePasswordRequestData
import pt.inm.edenred.interactors.interfaces.savePassword.ISavePasswordInteractor
import pt.inm.edenred.interactors.listeners.savePassword.ISavePasswordInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class SavePasswordMockInteractor: MockInteractor<ISavePasswordInteractorListener>(), ISavePasswordInteractor {

    override fun savePassword(savePasswordRequestData: SavePasswordRequestData, requestConfig: RequestConfig?) {
        // savePasswordRequestData is not checked here, so the success path is taken for any input.
        executeWithDelay( {
            interactorListener.onSavePasswordSuccess()
        }, requestConfig = requestConfig)
    }

}
