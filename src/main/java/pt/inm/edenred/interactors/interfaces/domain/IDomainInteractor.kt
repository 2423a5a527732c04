package pt.inm.edenred.interactors.interfaces.domain

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.domain.IDomainInteractorListener

/**
 * Domain lookups for card statuses and phone indicatives; callers may omit the request
 * configuration, since both parameters default to null.
 */
interface IDomainInteractor : IBaseInteractor<IDomainInteractorListener> {

    /**
     * Request a list of all Card Status of every possible card status.
     *
     * @param requestConfig The request configuration.
     */
    fun requestDomainCardStatus(requestConfig: RequestConfig? = null)

    /**
     * Requests a list of all Phone Indicatives of every possible phone indicative.
     *
     * @param requestConfig The request configuration.
     */
    fun requestDomainPhoneIndicatives(requestConfig: RequestConfig? = null)

}
