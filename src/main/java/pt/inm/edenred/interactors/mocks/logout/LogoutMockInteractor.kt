/*
 * Stands in for logout. requestLogout has an empty body, so it makes no executeWithDelay call and
 * fires no listener method.
 */
package pt.inm.edenred.interactors.mocks.logout

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.logout.ILogoutInteractor
import pt.inm.edenred.interactors.listeners.logout.ILogoutInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class LogoutMockInteractor : MockInteractor<ILogoutInteractorListener>(), ILogoutInteractor {

    override fun requestLogout(requestConfig: RequestConfig?) {

    }
}
