/*
 * Sends a password save request to the interactor and tells the presenter listener when it
 * succeeds. The presenter is its own interactor listener, and the success callback carries no
 * data, only the fact of success.
 */
package pt.inm.edenred.presenters.implementations.savePassword

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.SavePasswordRequestData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.savePassword.ISavePasswordInteractor
import pt.inm.edenred.interactors.listeners.savePassword.ISavePasswordInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.savePassword.ISavePasswordPresenter
import pt.inm.edenred.presenters.listeners.savePassword.ISavePasswordPresenterListener

class SavePasswordPresenter(
    presenterListener: ISavePasswordPresenterListener,
    requestContextGroup: String
) : BasePresenter<ISavePasswordPresenterListener, ISavePasswordInteractorListener, ISavePasswordInteractor>(
    presenterListener, requestContextGroup
), ISavePasswordPresenter,
    ISavePasswordInteractorListener {

    /**
     * Returning this makes the presenter receive the interactor's onSavePasswordSuccess callback.
     */
    override fun getInteractorListener(): SavePasswordPresenter = this

    override fun injectDependencies(component: InteractorComponent) {
        component.inject(this)
    }

    override fun savePassword(
        savePasswordRequestData: SavePasswordRequestData,
        requestConfig: RequestConfig?
    ) {
        // The request data and optional config reach the interactor unchanged, and completion is
        // reported through onSavePasswordSuccess.
        interactor.savePassword(savePasswordRequestData, requestConfig)
    }

    override fun onSavePasswordSuccess() {
        // The view gets a bare signal with no response data.
        presenterListener.onSavePasswordSuccess()
    }
}
