/*
 * Fetches the terms and conditions list for a card bin, with extra query arguments, from the card
 * web requests group and forwards the resulting array to the interactor listener. The single web
 * request is created in createWebRequests and reused by each call, so that method must run first.
 * After the call is started, the value it returns is handed to addRequestToRetryList together with
 * the web request.
 */
package pt.inm.edenred.interactors.server.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.CardConditionsQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.TermConditionResponseData
import pt.inm.edenred.interactors.interfaces.card.ICardTermConditionsInteractor
import pt.inm.edenred.interactors.listeners.card.ICardTermConditionsInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class CardTermConditionsEdenredServerInteractor : EdenredServerInteractor<ICardTermConditionsInteractorListener>(), ICardTermConditionsInteractor {

    private lateinit var requestTermsConditionsWebRequest: EdenredWebRequest


    override fun createWebRequests(requestContextGroup: String) {
        requestTermsConditionsWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, REQUEST_TERMS_CONDITIONS_REQUEST_ID)
    }

    override fun requestCardTermsConditions(bin: String, cardConditionQueryStringArgs: CardConditionsQueryStringArgs, requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, requestTermsConditionsWebRequest)
        val cardTermsConditionsList = webRequestsContainer.cardWebRequests.getCardTermsConditionsList(this, requestTermsConditionsWebRequest, bin, cardConditionQueryStringArgs, object : EdenredRequestListener<Array<TermConditionResponseData>> {
            override fun onRequestSuccess(termsConditionsResponseDataArray: Array<TermConditionResponseData>?) {
                // A null array is dropped and the listener hears nothing, while an empty array is
                // still forwarded.
                termsConditionsResponseDataArray?.let {
                    interactorListener.onRequestCardTermsConditionsSuccess(it)
                }
            }
        })
        // Pairs the returned value with the same web request instance used for the call above.
        addRequestToRetryList(requestTermsConditionsWebRequest, cardTermsConditionsList)
    }

    companion object {
        private const val REQUEST_TERMS_CONDITIONS_REQUEST_ID = 1
    }
}
