package pt.inm.edenred.presenters.implementations.encryptedToken

import pt.inm.edenred.entities.EncryptedTokenResponseData
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.encryptedToken.IEcryptedTokenInteractor
import pt.inm.edenred.interactors.listeners.encryptedToken.IEncryptedTokenInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.encryptedToken.IEncryptedTokenPresenter
import pt.inm.edenred.presenters.listeners.encryptedToken.IEncryptedTokenPresenterListener

/**
 * Encrypted token presenter implementation.
 * Acts as a go-between for the interactor and it's listener,
 * and the presenter and it's listener.
 */
class EncryptedTokenPresenter(presenterListener: IEncryptedTokenPresenterListener, requestContextGroup: String) :
    BasePresenter<IEncryptedTokenPresenterListener, IEncryptedTokenInteractorListener, IEcryptedTokenInteractor>(presenterListener, requestContextGroup),
    IEncryptedTokenPresenter,
    IEncryptedTokenInteractorListener {

    /**
     * The presenter returns itself as the interactor listener, so token results come back through
     * onRequestEncryptedTokenSucess below.
     */
    override fun getInteractorListener(): EncryptedTokenPresenter {
        return this
    }

    /**
     * Request an encrypted token
     *
     */
    override fun requestEncryptedToken(requestConfig: RequestConfig?){
        // Nothing is cached, so every call asks the interactor for a new token.
        interactor.requestEncryptedToken(requestConfig)
    }

    /**
     * Pass over the token that has been successfully received from the server.
     *
     * @param encryptedTokenResponseData the received token data
     */
    override fun onRequestEncryptedTokenSucess(encryptedTokenResponseData: EncryptedTokenResponseData?) {
        // pass over the success to the presenter's listeners
        presenterListener.onRequestEncryptedTokenSuccess(encryptedTokenResponseData)
    }

    /**
     * Injection goes through the component with this concrete type, so the interactor is available
     * for requests.
     */
    override fun injectDependencies(component: InteractorComponent) {
        component.inject(this)
    }
}
