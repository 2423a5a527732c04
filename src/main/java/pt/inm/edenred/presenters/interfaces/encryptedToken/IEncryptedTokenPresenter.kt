package pt.inm.edenred.presenters.interfaces.encryptedToken

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.encryptedToken.IEcryptedTokenInteractor
import pt.inm.edenred.interactors.listeners.encryptedToken.IEncryptedTokenInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.encryptedToken.IEncryptedTokenPresenterListener

/**
 * Presenter contract for token encryption, bound to the IEcryptedTokenInteractor type exactly as
 * it is named.
 */
interface IEncryptedTokenPresenter: IBasePresenter<IEncryptedTokenPresenterListener, IEncryptedTokenInteractorListener, IEcryptedTokenInteractor> {
    /**
     * <p>Presenter method to perform token encryption.</p>
     *
     * @param requestConfig - The config for configuring request action.
     * @see [RequestConfig]
     */
    fun requestEncryptedToken(requestConfig: RequestConfig?)
}
