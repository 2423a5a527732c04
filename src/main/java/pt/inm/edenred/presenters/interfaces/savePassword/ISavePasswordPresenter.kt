/*
 * Declares the save-password presenter contract, binding the base presenter's listener, interactor
 * listener and interactor type parameters to their save-password types.
 */
package pt.inm.edenred.presenters.interfaces.savePassword

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.SavePasswordRequestData
import pt.inm.edenred.interactors.interfaces.savePassword.ISavePasswordInteractor
import pt.inm.edenred.interactors.listeners.savePassword.ISavePasswordInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.savePassword.ISavePasswordPresenterListener

interface ISavePasswordPresenter : IBasePresenter<ISavePasswordPresenterListener, ISavePasswordInteractorListener, ISavePasswordInteractor>
{
    /**
     * Takes the request body to send; requestConfig defaults to null, so callers may pass only the
     * data.
     */
    fun savePassword(savePasswordRequestData: SavePasswordRequestData, requestConfig: RequestConfig? = null)
}
