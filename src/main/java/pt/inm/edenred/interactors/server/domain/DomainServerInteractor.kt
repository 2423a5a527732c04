/*
 * Fetches two lists of reference data from the server: card statuses and phone number indicatives.
 * createWebRequests builds one request object per list. Each request method sets the optional
 * config, issues the call through the domain web requests and registers the returned request for
 * retry. Results reach the interactor listener as arrays, and a null body becomes an empty array,
 * so listeners never receive null. createWebRequests must run first, because the request methods
 * read lateinit fields.
 */
package pt.inm.edenred.interactors.server.domain

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.response.domain.CardStatusResponseData
import pt.inm.edenred.http.edenred.entities.response.domain.IndicativesResponseData
import pt.inm.edenred.interactors.interfaces.domain.IDomainInteractor
import pt.inm.edenred.interactors.listeners.domain.IDomainInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class DomainServerInteractor : EdenredServerInteractor<IDomainInteractorListener>(), IDomainInteractor
{
    // There is one request object per list, each with its own ID, and the matching request method
    // reuses it.
    private lateinit var getDomainCardStatusWebRequest: EdenredWebRequest
    private lateinit var getDomainPhoneIndicativesWebRequest: EdenredWebRequest

    override fun createWebRequests(requestContextGroup: String)
    {
        val webRequestContext = webRequestContext

        this.getDomainCardStatusWebRequest = EdenredWebRequest(
                webRequestContext,
                requestContextGroup,
                DomainServerInteractor.GET_DOMAIN_CARD_STATUS_WEB_REQUEST_ID
        )

        this.getDomainPhoneIndicativesWebRequest = EdenredWebRequest(
                webRequestContext,
                requestContextGroup,
                DomainServerInteractor.GET_DOMAIN_PHONE_INDICATIVES_WEB_REQUEST_ID
        )
    }

    override fun requestDomainCardStatus(requestConfig: RequestConfig?)
    {
        // The config is set on the request object before the call, so it is in place when the
        // request is issued.
        this.trySetRequestConfig(requestConfig, this.getDomainCardStatusWebRequest)

        val request = webRequestsContainer.domainWebRequests.getDomainCardStatus(
                this,
                this.getDomainCardStatusWebRequest,
                object : EdenredRequestListener<Array<CardStatusResponseData>>
                {
                    // The body may arrive as null, which is why the parameter is nullable even
                    // though the listener takes a non-null array.
                    override fun onRequestSuccess(cardStatus: Array<CardStatusResponseData>?)
                    {
                        // A null body is replaced by an empty array, so a missing list reaches the
                        // listener as an array of length 0.
                        interactorListener.onRequestDomainCardStatusSuccess(cardStatus ?: arrayOf())
                    }
                }
        )

        // The request returned by the call is registered against its request object for retry.
        // This must follow the call, because the request only exists once the call returns it.
        this.addRequestToRetryList(this.getDomainCardStatusWebRequest, request)
    }

    override fun requestDomainPhoneIndicatives(requestConfig: RequestConfig?)
    {
        // Like the card status request, the config is applied before the call is issued.
        this.trySetRequestConfig(requestConfig, this.getDomainPhoneIndicativesWebRequest)

        val request = webRequestsContainer.domainWebRequests.getDomainPhoneNumberIndicatives(
                this,
                this.getDomainPhoneIndicativesWebRequest,
                object : EdenredRequestListener<Array<IndicativesResponseData>>
                {
                    override fun onRequestSuccess(indicativeList: Array<IndicativesResponseData>?)
                    {
                        // The same null-to-empty rule applies, so the listener always gets an
                        // array, possibly of length 0.
                        interactorListener.onRequestDomainPhoneIndicativesSuccess(indicativeList ?: arrayOf())
                    }

                }
        )

        // This registers the returned request for retry, the same way as the card status request.
        this.addRequestToRetryList(this.getDomainPhoneIndicativesWebRequest, request)
    }

    companion object
    {
        private const val GET_DOMAIN_CARD_STATUS_WEB_REQUEST_ID = 1
        private const val GET_DOMAIN_PHONE_INDICATIVES_WEB_REQUEST_ID = 2
    }
}
