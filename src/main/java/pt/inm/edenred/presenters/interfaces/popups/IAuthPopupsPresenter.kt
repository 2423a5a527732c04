/*
 * Declares a presenter contract for authentication popups: fetching one, then recording by id
 * whether it applies only once or should not be shown again.
 */
package pt.inm.edenred.presenters.interfaces.popups

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.popups.IAuthPopupsInteractor
import pt.inm.edenred.interactors.listeners.popups.IAuthPopupsInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.popups.IAuthPopupsPresenterListener

interface IAuthPopupsPresenter : IBasePresenter<IAuthPopupsPresenterListener,
        IAuthPopupsInteractorListener, IAuthPopupsInteractor> {

    fun requestAuthPopup(requestConfig: RequestConfig? = null)

    /**
     * Both id-based methods require requestConfig explicitly, unlike requestAuthPopup, which
     * defaults it to null.
     */
    fun applyOnlyOnce(id: Long, requestConfig: RequestConfig?)

    fun applyDontShowAgain(id: Long, requestConfig: RequestConfig?)

}
