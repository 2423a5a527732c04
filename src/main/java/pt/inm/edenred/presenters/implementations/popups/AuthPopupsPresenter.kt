/*
 * Connects the auth popups view listener to its interactor. One request loads the popups, and two
 * calls record a choice for a single popup, identified by id. Each success result from the
 * interactor is relayed unchanged to presenterListener. Because getInteractorListener returns
 * this, this object sits on the callback path.
 */
package pt.inm.edenred.presenters.implementations.popups

import java.util.HashMap

import pt.inm.edenred.entities.popups.PopupItem
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.popups.IAuthPopupsInteractor
import pt.inm.edenred.interactors.listeners.popups.IAuthPopupsInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.popups.IAuthPopupsPresenter
import pt.inm.edenred.presenters.listeners.popups.IAuthPopupsPresenterListener

/**
 * AuthPopupsPresenter class, extends BasePresenter and implements IAuthPopupsPresenter and IAuthPopupsInteractorListener interfaces.
 */
class AuthPopupsPresenter(presenterListener: IAuthPopupsPresenterListener,
                            requestContextGroup: String) : BasePresenter<IAuthPopupsPresenterListener,
                                                                        IAuthPopupsInteractorListener,
                                                                        IAuthPopupsInteractor>(presenterListener, requestContextGroup),
                                                            IAuthPopupsPresenter, IAuthPopupsInteractorListener
{

    override fun injectDependencies(component: InteractorComponent)
    {
        component.inject(this)
    }

    // Calls the interactor's plural requestAuthPopups. The result arrives as a map in
    // onRequestAuthPopupsSuccess.
    override fun requestAuthPopup(requestConfig: RequestConfig?)
    {
        interactor.requestAuthPopups(requestConfig)
    }

    // applyOnlyOnce and applyDontShowAgain both take a popup id and differ only in which
    // interactor method they call. Each has its own success callback.
    override fun applyOnlyOnce(id: Long, requestConfig: RequestConfig?)
    {
        interactor.applyOnlyOnce(id, requestConfig)
    }

    override fun applyDontShowAgain(id: Long, requestConfig: RequestConfig?)
    {
        interactor.applyDontShowAgain(id, requestConfig)
    }

    // Passes the map to a listener method with the singular name onRequestAuthPopupSuccess. The
    // map is non-null here, keyed by String, and handed over as the same instance.
    override fun onRequestAuthPopupsSuccess(authPopupData: HashMap<String, PopupItem>)
    {
        presenterListener.onRequestAuthPopupSuccess(authPopupData)
    }

    override fun onApplyOnlyOnceSuccess()
    {
        presenterListener.onApplyOnlyOnceSuccess()
    }

    override fun onApplyDontShowAgainSuccess()
    {
        presenterListener.onApplyDontShowAgainSuccess()
    }

    // Returns this so that the interactor reports to the callbacks above.
    override fun getInteractorListener(): AuthPopupsPresenter
    {
        return this
    }
}
