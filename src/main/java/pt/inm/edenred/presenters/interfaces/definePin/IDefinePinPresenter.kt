package pt.inm.edenred.presenters.interfaces.definePin

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.definePin.IDefinePinInteractor
import pt.inm.edenred.interactors.listeners.definePin.IDefinePinInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.definePin.IDefinePinPresenterListener

/**
 * Presenter contract for defining a user's PIN, typed to its own view listener, interactor
 * listener and interactor so they cannot be mixed with those of other features.
 */
interface IDefinePinPresenter : IBasePresenter<IDefinePinPresenterListener, IDefinePinInteractorListener, IDefinePinInteractor> {
    /**
     * <p>Presenter method to define pin for the desired user.</p>
     *
     * @param requestConfig - The config for configuring request action (if null, default will be used).
     * @see [RequestConfig]
     */
    fun definePin(code: String, userId: String, requestConfig: RequestConfig? = null)
}
