package pt.inm.edenred.presenters.interfaces.domain

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.domain.IDomainInteractor
import pt.inm.edenred.interactors.listeners.domain.IDomainInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.domain.IDomainPresenterListener

/**
 * Presenter contract for domain lookups; both requests take only an optional config, so they carry
 * no caller-supplied filter.
 */
interface IDomainPresenter : IBasePresenter<IDomainPresenterListener, IDomainInteractorListener, IDomainInteractor> {
    /**
     * <p>Presenter method to process request for domain iso card status.</p>
     *
     * @param requestConfig - The config for configuring request action (if null, default will be used).
     * @see [RequestConfig]
     */
    fun requestDomainCardStatus(requestConfig: RequestConfig? = null)

    /**
     * <p>Presenter method to process request for domain iso phone indicatives.</p>
     *
     * @param requestConfig - The config for configuring request action (if null, default will be used).
     * @see [RequestConfig]
     */
    fun requestDomainPhoneIndicatives(requestConfig: RequestConfig? = null)
}
