/*
 * Declares the interactor contract for saving a password from a SavePasswordRequestData payload,
 * bound to its listener through the IBaseInteractor type argument.
 */
package pt.inm.edenred.interactors.interfaces.savePassword

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.SavePasswordRequestData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.savePassword.ISavePasswordInteractorListener

interface ISavePasswordInteractor : IBaseInteractor<ISavePasswordInteractorListener> {
    /**
     * The payload is required, while requestConfig defaults to null, so savePassword(data)
     * compiles.
     */
    fun savePassword(
        savePasswordRequestData: SavePasswordRequestData,
        requestConfig: RequestConfig? = null
    )
}
