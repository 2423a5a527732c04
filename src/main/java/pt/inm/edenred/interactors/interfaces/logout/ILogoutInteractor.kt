/*
 * Declares a single logout request that takes an optional request configuration, with the
 * interactor typed to ILogoutInteractorListener through IBaseInteractor.
 */
package pt.inm.edenred.interactors.interfaces.logout

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.logout.ILogoutInteractorListener

/**
 * requestConfig has no default value here, so every caller must pass it explicitly, even if only
 * as null.
 */
interface ILogoutInteractor : IBaseInteractor<ILogoutInteractorListener> {

    /**
     * Requests the logout.
     *
     * @param requestConfig The request configuration.
     */
    fun requestLogout(requestConfig: RequestConfig?)

}
