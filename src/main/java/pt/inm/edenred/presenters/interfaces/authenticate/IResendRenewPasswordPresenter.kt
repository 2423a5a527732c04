/*
 * Declares the presenter contract for resending a renew-password request. IBasePresenter ties it
 * to its presenter listener, its interactor listener and its interactor.
 */
package pt.inm.edenred.presenters.interfaces.authenticate

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.ResendRenewPasswordRequestData
import pt.inm.edenred.interactors.interfaces.authenticate.IResendRenewPasswordInteractor
import pt.inm.edenred.interactors.listeners.authenticate.IResendRenewPasswordInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.authenticate.IResendRenewPasswordPresenterListener

interface IResendRenewPasswordPresenter: IBasePresenter<IResendRenewPasswordPresenterListener, IResendRenewPasswordInteractorListener, IResendRenewPasswordInteractor> {

    /**
     * Leaving out requestConfig passes null, so callers can send only the request data.
     */
    fun resendRenewPassword(resendRenewPasswordRequestData: ResendRenewPasswordRequestData, requestConfig: RequestConfig? = null)
}
