package pt.inm.edenred.interactors.interfaces.popups

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.popups.IAuthPopupsInteractorListener

/**
 * Interactor for the popups shown around authentication; each call only starts a request, and
 * results reach the IAuthPopupsInteractorListener registered through IBaseInteractor.
 */
interface IAuthPopupsInteractor : IBaseInteractor<IAuthPopupsInteractorListener> {

    /**
     * Start the request to retrieve the auth popups
     *
     * @param requestConfig Base request config
     */
    fun requestAuthPopups(requestConfig: RequestConfig?)

    /**
     * Start the request to configure the property [only_once] from a popup
     *
     * @param [id] Popup identifier
     * @param [requestConfig] Base request config
     */
    fun applyOnlyOnce(id: Long, requestConfig: RequestConfig?)

    /**
     * Start the request to set the property [dont_show_again] from a popup
     *
     * @param [id] Popup identifier
     * @param [requestConfig] Base request config
     */
    fun applyDontShowAgain(id: Long, requestConfig: RequestConfig?)
}
