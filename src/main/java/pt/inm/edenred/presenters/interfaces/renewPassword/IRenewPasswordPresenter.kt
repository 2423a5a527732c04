/*
 * Declares the presenter contract for renewing a password: callers hand it a
 * RenewPasswordRequestData, and IBasePresenter binds it to the renew-password presenter listener,
 * interactor listener and interactor.
 */
package pt.inm.edenred.presenters.interfaces.renewPassword

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.RenewPasswordRequestData
import pt.inm.edenred.interactors.interfaces.renewPassword.IRenewPasswordInteractor
import pt.inm.edenred.interactors.listeners.renewPassword.IRenewPasswordInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.renewPassword.IRenewPasswordPresenterListener

interface IRenewPasswordPresenter : IBasePresenter<IRenewPasswordPresenterListener, IRenewPasswordInteractorListener, IRenewPasswordInteractor> {
    /**
     * requestConfig is optional and defaults to null.
     */
    fun requestRenewPassword(renewPasswordRequestData: RenewPasswordRequestData, requestConfig: RequestConfig? = null)
}
