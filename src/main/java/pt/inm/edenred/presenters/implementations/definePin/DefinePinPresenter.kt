package pt.inm.edenred.presenters.implementations.definePin

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.DefinePinResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.definePin.IDefinePinInteractor
import pt.inm.edenred.interactors.listeners.definePin.IDefinePinInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.definePin.IDefinePinPresenter
import pt.inm.edenred.presenters.listeners.definePin.IDefinePinPresenterListener

/**
 * Define pin presenter implementation.
 * Acts as a go-between for the interactor and it's listener,
 * and the presenter and it's listener.
 */
class DefinePinPresenter(presenterListener: IDefinePinPresenterListener, requestContextGroup: String) :
    BasePresenter<IDefinePinPresenterListener, IDefinePinInteractorListener, IDefinePinInteractor>(presenterListener, requestContextGroup),
    IDefinePinPresenter,
    IDefinePinInteractorListener {
    /**
     * The presenter returns itself as the interactor listener, so the interactor's success
     * callbacks arrive in the overrides of this class.
     */
    override fun getInteractorListener(): DefinePinPresenter {
        return this
    }

    /**
     * Requests the define pin route, passing over the [code] sent by the user.
     *
     * @param code the pin's value
     * @param userId the user's id
     * @param requestConfig The cancellable's tag
     */
    override fun definePin(code: String, userId: String, requestConfig: RequestConfig?){
        // The code and user id are forwarded unchanged; no check on their format or emptiness is
        // made here.
        interactor.definePin(
            code,
            userId,
            requestConfig
        )
    }

    /**
     * Called by the interactor whenever a successful response
     * is received while trying to define the pin
     * @param definePinResponseData response data for a define pin query
     */
    override fun onDefinePinSuccess(definePinResponseData: DefinePinResponseData) {
        // pass over the success to the presenter's listeners
        presenterListener.onDefinePinSuccess(definePinResponseData)
    }

    /**
     * Injection goes through the component with this concrete type, so the interactor field is
     * filled for this presenter.
     */
    override fun injectDependencies(component: InteractorComponent) {
        component.inject(this)
    }
}
