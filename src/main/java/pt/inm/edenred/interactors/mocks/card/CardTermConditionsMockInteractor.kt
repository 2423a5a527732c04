/*
 * Serves fixed terms-and-conditions content for a card through ICardTermConditionsInteractor,
 * built on MockInteractor. requestCardTermsConditions builds one TermConditionResponseData first,
 * then schedules the listener callback through the inherited executeWithDelay. That callback
 * delivers the entry three times in one array. A private requestError helper, shaped like the one
 * in the FAQ mock, reports a SERVER_ERROR with responseCode 409 and header code "30400" through
 * showError.
 */
package pt.inm.edenred.interactors.mocks.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.common.RequestErrorType
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.http.edenred.entities.request.CardConditionsQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.TermConditionResponseData
import pt.inm.edenred.interactors.interfaces.card.ICardTermConditionsInteractor
import pt.inm.edenred.interactors.listeners.card.ICardTermConditionsInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class CardTermConditionsMockInteractor :
    MockInteractor<ICardTermConditionsInteractorListener>(), ICardTermConditionsInteractor {

    override fun requestCardTermsConditions(
        bin: String,
        cardConditionQueryStringArgs: CardConditionsQueryStringArgs,
        requestConfig: RequestConfig?
    ) {
        // The entry is created once per request, outside the lambda, so the lambda captures this
        // single instance before executeWithDelay schedules anything.
        val termConditionResponseData =
            TermConditionResponseData(
                title = "Capítulo I – Condições Gerais de Utilização MyEdenred",
                description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Ut pretium pretium tempor. Ut eget imperdiet neque. In volutpat ante semper diam molestie, et aliquam erat laoreet. Sed sit amet arcu aliquet, molestie justo at, auctor nunc. Phasellus ligula ipsum, volutpat eget semper id, viverra eget nibh. Suspendisse luctus mattis cursus. Nam consectetur ante at nisl hendrerit gravida. Donec vehicula rhoncus mattis. Mauris dignissim semper mattis. Fusce porttitor a mi at suscipit. Praesent facilisis dolor sapien, vel sodales augue mollis ut. Mauris venenatis magna eu tortor posuere luctus. Aenean tincidunt turpis sed dui aliquam vehicula. Praesent nec elit non dolor consectetur tincidunt sed in felis. Donec elementum, lacus at mattis tincidunt, eros magna faucibus sem, in condimentum est augue tristique risus."
            )

        // The array holds three references to the same object, not three copies. If
        // TermConditionResponseData is mutable, a change made through one element shows in all
        // three.
        executeWithDelay(
            onSuccess = {
                interactorListener.onRequestCardTermsConditionsSuccess(
                    arrayOf(
                        termConditionResponseData,
                        termConditionResponseData,
                        termConditionResponseData
                    )
                )
            },
            requestConfig = requestConfig
        )

    }

    /**
     * Reports the fixed error synchronously, without executeWithDelay, and requires a non-null
     * RequestConfig, unlike the public request method.
     */
    private fun requestError(requestConfig: RequestConfig) {
        val edenredHeaderResponseData =
            EdenredHeaderResponseData(null, "30400")

        val edenredRequestError = EdenredRequestError(
            requestErrorType = RequestErrorType.SERVER_ERROR,
            edenredHeaderResponseData = edenredHeaderResponseData,
            responseCode = 409
        )

        // The caller's requestConfig is returned to the listener alongside the error.
        interactorListener.showError(
            requestConfig = requestConfig,
            edenredRequestError = edenredRequestError
        )
    }

}
