/*
 * Supplies a fixed list of card FAQ entries through ICardFaqsInteractor, built on MockInteractor,
 * without any network call. A request enters requestCardCommonQuestions. That method wraps the
 * listener notification in a lambda and hands it, with the caller's requestConfig, to the
 * inherited executeWithDelay. When that lambda runs, the listener receives a new array through
 * onRequestCardCommonQuestionsSuccess. All callbacks go to the inherited interactorListener. A
 * private requestError helper builds a SERVER_ERROR EdenredRequestError and sends it through the
 * same listener's showError.
 */
package pt.inm.edenred.interactors.mocks.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.common.RequestErrorType
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.http.edenred.entities.response.cards.CardCommonQuestionResponseData
import pt.inm.edenred.interactors.interfaces.card.ICardFaqsInteractor
import pt.inm.edenred.interactors.listeners.card.ICardFaqsInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

/**
 * The type argument makes the inherited interactorListener an ICardFaqsInteractorListener, so the
 * success and showError calls below resolve against that interface without casts.
 */
class CardFaqsMockInteractor : MockInteractor<ICardFaqsInteractorListener>(), ICardFaqsInteractor {

    /**
     * Produces twelve CardCommonQuestionResponseData entries. The first has cardId "1", and the
     * other eleven are identical, with cardId "2" and the same question and answer text, so any
     * lookup keyed on cardId finds eleven entries under "2". Every entry sets idResponseDataCommon
     * to null. A new array and new entries are built each time the lambda runs, so a listener that
     * changes them does not affect later requests.
     */
    override fun requestCardCommonQuestions(bin: String, requestConfig: RequestConfig?) {
        // The listener is not called here directly. onSuccess is passed as a lambda together with
        // requestConfig, which may be null, and executeWithDelay controls when it runs.
        executeWithDelay(
            onSuccess = {
                interactorListener.onRequestCardCommonQuestionsSuccess(
                    arrayOf(
                        CardCommonQuestionResponseData(
                            cardId = "1",
                            question = "Onde posso adicionar um cartão?",
                            answer = "Este cartão é recuperado pela empresa \ncom o valor correspondente ao subsídio de alimentação de cada colaborador. Só a empresa pode carregar o Euroticket®.",
                            idResponseDataCommon = null
                        ),
                        CardCommonQuestionResponseData(
                            cardId = "2",
                            question = "É possível bloquear um cartão?",
                            answer = "Este cartão é recuperado pela empresa \ncom o valor correspondente ao subsídio de alimentação de cada colaborador. Só a empresa pode carregar o Euroticket®.",
                            idResponseDataCommon = null
                        ),
                        CardCommonQuestionResponseData(
                            cardId = "2",
                            question = "É possível bloquear um cartão?",
                            answer = "Este cartão é recuperado pela empresa \ncom o valor correspondente ao subsídio de alimentação de cada colaborador. Só a empresa pode carregar o Euroticket®.",
                            idResponseDataCommon = null
                        ),
                        CardCommonQuestionResponseData(
                            cardId = "2",
                            question = "É possível bloquear um cartão?",
                            answer = "Este cartão é recuperado pela empresa \ncom o valor correspondente ao subsídio de alimentação de cada colaborador. Só a empresa pode carregar o Euroticket®.",
                            idResponseDataCommon = null
                        ),
                        CardCommonQuestionResponseData(
                            cardId = "2",
                            question = "É possível bloquear um cartão?",
                            answer = "Este cartão é recuperado pela empresa \ncom o valor correspondente ao subsídio de alimentação de cada colaborador. Só a empresa pode carregar o Euroticket®.",
                            idResponseDataCommon = null
                        ),
                        CardCommonQuestionResponseData(
                            cardId = "2",
                            question = "É possível bloquear um cartão?",
                            answer = "Este cartão é recuperado pela empresa \ncom o valor correspondente ao subsídio de alimentação de cada colaborador. Só a empresa pode carregar o Euroticket®.",
                            idResponseDataCommon = null
                        ),
                        CardCommonQuestionResponseData(
                            cardId = "2",
                            question = "É possível bloquear um cartão?",
                            answer = "Este cartão é recuperado pela empresa \ncom o valor correspondente ao subsídio de alimentação de cada colaborador. Só a empresa pode carregar o Euroticket®.",
                            idResponseDataCommon = null
                        ),
                        CardCommonQuestionResponseData(
                            cardId = "2",
                            question = "É possível bloquear um cartão?",
                            answer = "Este cartão é recuperado pela empresa \ncom o valor correspondente ao subsídio de alimentação de cada colaborador. Só a empresa pode carregar o Euroticket®.",
                            idResponseDataCommon = null
                        ),
                        CardCommonQuestionResponseData(
                            cardId = "2",
                            question = "É possível bloquear um cartão?",
                            answer = "Este cartão é recuperado pela empresa \ncom o valor correspondente ao subsídio de alimentação de cada colaborador. Só a empresa pode carregar o Euroticket®.",
                            idResponseDataCommon = null
                        ),
                        CardCommonQuestionResponseData(
                            cardId = "2",
                            question = "É possível bloquear um cartão?",
                            answer = "Este cartão é recuperado pela empresa \ncom o valor correspondente ao subsídio de alimentação de cada colaborador. Só a empresa pode carregar o Euroticket®.",
                            idResponseDataCommon = null
                        ),
                        CardCommonQuestionResponseData(
                            cardId = "2",
                            question = "É possível bloquear um cartão?",
                            answer = "Este cartão é recuperado pela empresa \ncom o valor correspondente ao subsídio de alimentação de cada colaborador. Só a empresa pode carregar o Euroticket®.",
                            idResponseDataCommon = null
                        ),
                        CardCommonQuestionResponseData(
                            cardId = "2",
                            question = "É possível bloquear um cartão?",
                            answer = "Este cartão é recuperado pela empresa \ncom o valor correspondente ao subsídio de alimentação de cada colaborador. Só a empresa pode carregar o Euroticket®.",
                            idResponseDataCommon = null
                        ),
                    )
                )
            },
            requestConfig = requestConfig
        )
    }

    /**
     * Builds a fixed error and reports it to the listener. Unlike the success path, it takes a
     * non-null RequestConfig and calls the listener synchronously, without executeWithDelay.
     */
    private fun requestError(requestConfig: RequestConfig) {
        // Header data is built positionally, with a null first argument and the string "30400" as
        // the second. The term-conditions mock uses the same values, while the card validation
        // mock uses "30401".
        val edenredHeaderResponseData =
            EdenredHeaderResponseData(null, "30400")

        // The error is typed SERVER_ERROR with responseCode 409. Both values are fixed, so every
        // call yields an identical error.
        val edenredRequestError = EdenredRequestError(
            requestErrorType = RequestErrorType.SERVER_ERROR,
            edenredHeaderResponseData = edenredHeaderResponseData,
            responseCode = 409
        )

        // Named arguments pass the caller's request context back to the listener together with the
        // error.
        interactorListener.showError(
            requestConfig = requestConfig,
            edenredRequestError = edenredRequestError
        )
    }
}
