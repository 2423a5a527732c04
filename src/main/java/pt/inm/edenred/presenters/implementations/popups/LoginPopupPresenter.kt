/*
 * Relays login popup requests from the view listener to the inherited interactor and passes the
 * interactor's result back to presenterListener unchanged. Because getInteractorListener returns
 * this, the popup map reaches the listener through onRequestLoginPopupSuccess. getPopupImageUrl,
 * by contrast, answers directly with a String.
 */
package pt.inm.edenred.presenters.implementations.popups

import java.util.HashMap

import pt.inm.edenred.entities.popups.PopupItem
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.popups.ILoginPopupInteractor
import pt.inm.edenred.interactors.listeners.popup.ILoginPopupInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.popups.ILoginPopupPresenter
import pt.inm.edenred.presenters.listeners.popups.ILoginPopupPresenterListener

/**
 * LoginPopupPresenter class, extends BasePresenter and implements ILoginPopupPresenter and ILoginPopupInteractorListener interfaces.
 */
class LoginPopupPresenter(presenterListener: ILoginPopupPresenterListener, requestContextGroup: String) : BasePresenter<ILoginPopupPresenterListener,
                                                                                                                        ILoginPopupInteractorListener,
                                                                                                                        ILoginPopupInteractor>(presenterListener, requestContextGroup),
                                                                                                            ILoginPopupPresenter, ILoginPopupInteractorListener
{

    override fun injectDependencies(component: InteractorComponent)
    {
        component.inject(this)
    }

    // Starts the load and returns nothing. The result is delivered later to
    // onRequestLoginPopupSuccess.
    override fun requestLoginPopup(requestConfig: RequestConfig?)
    {
        interactor.requestLoginPopup(requestConfig)
    }

    // Unlike the auth popups callback, this map is nullable. A null is forwarded as it is, so the
    // listener must handle a missing result.
    override fun onRequestLoginPopupSuccess(loginPopupModel: HashMap<String, PopupItem>?)
    {
        presenterListener.onRequestLoginPopupSuccess(loginPopupModel)
    }

    // Returns the interactor's String for the given popupId synchronously. No requestConfig or
    // callback is involved.
    override fun getPopupImageUrl(popupId: String): String
    {
        return interactor.getPopupImageUrl(popupId)
    }

    // The return type is narrowed to this class. Returning this routes interactor results into
    // onRequestLoginPopupSuccess.
    override fun getInteractorListener(): LoginPopupPresenter
    {
        return this
    }
}
