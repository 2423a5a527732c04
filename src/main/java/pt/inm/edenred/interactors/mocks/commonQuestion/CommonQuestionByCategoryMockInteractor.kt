/*
 * Stands in for the common-question-by-category request: instead of contacting a server, it
 * answers the listener with a fixed array of question entries. requestCommonQuestionByCategory
 * wraps the listener's success call in a lambda and hands it, together with the caller's
 * requestConfig, to executeWithDelay inherited from MockInteractor. The listener is therefore
 * reached only when that base method invokes the lambda, not directly inside the request method.
 * The data comes from a private builder that creates a new array on every call, so no state is
 * kept between requests.
 */
package pt.inm.edenred.interactors.mocks.commonQuestion

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.ContentCommonQuestionModelResponseData
import pt.inm.edenred.interactors.interfaces.commonQuestion.ICommonQuestionByCategoryInteractor
import pt.inm.edenred.interactors.listeners.commonQuestion.ICommonQuestionByCategoryInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class CommonQuestionByCategoryMockInteractor : MockInteractor<ICommonQuestionByCategoryInteractorListener>(), ICommonQuestionByCategoryInteractor {

    /**
     * requestConfig is forwarded unchanged to executeWithDelay, so the base class sees exactly the
     * configuration the caller supplied, including null.
     */
    override fun requestCommonQuestionByCategory(categoryId: String, requestConfig: RequestConfig?) {
        // The only callback supplied is onSuccess, so the listener's success method is the one
        // this mock reaches. The array is built when the lambda runs, not when the request is
        // made.
        executeWithDelay(onSuccess = {
            interactorListener.onRequestCommonQuestionByCategorySuccess(getContentCommonQuestionModelResponseDataList())
        }, requestConfig = requestConfig)
    }

    /**
     * Returns fifteen entries. The first has id "1", and the other fourteen share id "2" and the
     * same question. Every entry carries the same answer text and a null category. Because arrayOf
     * allocates a new array on each call, a listener that reorders or edits the array does not
     * change what the next request delivers. Each answer contains an embedded newline, so a view
     * showing it receives a line break at that point.
     */
    private fun getContentCommonQuestionModelResponseDataList(): Array<ContentCommonQuestionModelResponseData> =
        arrayOf(
            ContentCommonQuestionModelResponseData(id = "1", question = "Onde posso adicionar um cartão?", answer = "Este cartão é recuperado pela empresa \ncom o valor correspondente ao subsídio de alimentação de cada colaborador. Só a empresa pode carregar o Euroticket®.", category = null),
            ContentCommonQuestionModelResponseData(id = "2", question = "É possível bloquear um cartão?", answer = "Este cartão é recuperado pela empresa \ncom o valor correspondente ao subsídio de alimentação de cada colaborador. Só a empresa pode carregar o Euroticket®.", category = null),
            ContentCommonQuestionModelResponseData(id = "2", question = "É possível bloquear um cartão?", answer = "Este cartão é recuperado pela empresa \ncom o valor correspondente ao subsídio de alimentação de cada colaborador. Só a empresa pode carregar o Euroticket®.", category = null),
            ContentCommonQuestionModelResponseData(id = "2", question = "É possível bloquear um cartão?", answer = "Este cartão é recuperado pela empresa \ncom o valor correspondente ao subsídio de alimentação de cada colaborador. Só a empresa pode carregar o Euroticket®.", category = null),
            ContentCommonQuestionModelResponseData(id = "2", question = "É possível bloquear um cartão?", answer = "Este cartão é recuperado pela empresa \ncom o valor correspondente ao subsídio de alimentação de cada colaborador. Só a empresa pode carregar o Euroticket®.", category = null),
            ContentCommonQuestionModelResponseData(id = "2", question = "É possível bloquear um cartão?", answer = "Este cartão é recuperado pela empresa \ncom o valor correspondente ao subsídio de alimentação de cada colaborador. Só a empresa pode carregar o Euroticket®.", category = null),
            ContentCommonQuestionModelResponseData(id = "2", question = "É possível bloquear um cartão?", answer = "Este cartão é recuperado pela empresa \ncom o valor correspondente ao subsídio de alimentação de cada colaborador. Só a empresa pode carregar o Euroticket®.", category = null),
            ContentCommonQuestionModelResponseData(id = "2", question = "É possível bloquear um cartão?", answer = "Este cartão é recuperado pela empresa \ncom o valor correspondente ao subsídio de alimentação de cada colaborador. Só a empresa pode carregar o Euroticket®.", category = null),
            ContentCommonQuestionModelResponseData(id = "2", question = "É possível bloquear um cartão?", answer = "Este cartão é recuperado pela empresa \ncom o valor correspondente ao subsídio de alimentação de cada colaborador. Só a empresa pode carregar o Euroticket®.", category = null),
            ContentCommonQuestionModelResponseData(id = "2", question = "É possível bloquear um cartão?", answer = "Este cartão é recuperado pela empresa \ncom o valor correspondente ao subsídio de alimentação de cada colaborador. Só a empresa pode carregar o Euroticket®.", category = null),
            ContentCommonQuestionModelResponseData(id = "2", question = "É possível bloquear um cartão?", answer = "Este cartão é recuperado pela empresa \ncom o valor correspondente ao subsídio de alimentação de cada colaborador. Só a empresa pode carregar o Euroticket®.", category = null),
            ContentCommonQuestionModelResponseData(id = "2", question = "É possível bloquear um cartão?", answer = "Este cartão é recuperado pela empresa \ncom o valor correspondente ao subsídio de alimentação de cada colaborador. Só a empresa pode carregar o Euroticket®.", category = null),
            ContentCommonQuestionModelResponseData(id = "2", question = "É possível bloquear um cartão?", answer = "Este cartão é recuperado pela empresa \ncom o valor correspondente ao subsídio de alimentação de cada colaborador. Só a empresa pode carregar o Euroticket®.", category = null),
            ContentCommonQuestionModelResponseData(id = "2", question = "É possível bloquear um cartão?", answer = "Este cartão é recuperado pela empresa \ncom o valor correspondente ao subsídio de alimentação de cada colaborador. Só a empresa pode carregar o Euroticket®.", category = null),
            ContentCommonQuestionModelResponseData(id = "2", question = "É possível bloquear um cartão?", answer = "Este cartão é recuperado pela empresa \ncom o valor correspondente ao subsídio de alimentação de cada colaborador. Só a empresa pode carregar o Euroticket®.", category = null)
        )
}
