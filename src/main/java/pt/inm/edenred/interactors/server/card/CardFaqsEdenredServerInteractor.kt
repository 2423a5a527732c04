/*
 * Fetches the common questions for a card BIN through one request object, which createWebRequests
 * builds and which must exist before any call. A non-null result goes to the listener, and the
 * request builder is registered for retry.
 */
package pt.inm.edenred.interactors.server.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.response.cards.CardCommonQuestionResponseData
import pt.inm.edenred.interactors.interfaces.card.ICardFaqsInteractor
import pt.inm.edenred.interactors.listeners.card.ICardFaqsInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class CardFaqsEdenredServerInteractor : EdenredServerInteractor<ICardFaqsInteractorListener>(), ICardFaqsInteractor {

    companion object {
        private val REQUEST_CARD_COMMON_QUESTION_REQUEST_ID = 1
    }

    private lateinit var requestCardCommonQuestionWebRequest : EdenredWebRequest

    override fun createWebRequests(requestContextGroup: String) {
        requestCardCommonQuestionWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, REQUEST_CARD_COMMON_QUESTION_REQUEST_ID)
    }

    override fun requestCardCommonQuestions(bin: String, requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, requestCardCommonQuestionWebRequest)
        val requestBuilder = webRequestsContainer.cardWebRequests.getCardCommonQuestionsList(this, requestCardCommonQuestionWebRequest, bin, object : EdenredRequestListener<Array<CardCommonQuestionResponseData>> {
            // A null array is ignored, so the listener hears nothing. An empty array is still
            // forwarded.
            override fun onRequestSuccess(questions: Array<CardCommonQuestionResponseData>?) {
                if(questions != null) {
                    interactorListener.onRequestCardCommonQuestionsSuccess(questions)
                }
            }
        })
        // The builder is keyed by the same request object that received the optional config.
        addRequestToRetryList(requestCardCommonQuestionWebRequest, requestBuilder)
    }
}
