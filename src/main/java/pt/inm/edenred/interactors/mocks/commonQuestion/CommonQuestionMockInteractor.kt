/*
 * Supplies a fixed list of common-question categories in place of a server call. Unlike the
 * sibling mocks that route through executeWithDelay, requestCommonQuestion calls the listener
 * directly. The success callback has therefore already run, on the caller's thread, by the time
 * the request method returns.
 */
package pt.inm.edenred.interactors.mocks.commonQuestion

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.CommonQuestionCategoryResponseData
import pt.inm.edenred.interactors.interfaces.commonQuestion.ICommonQuestionInteractor
import pt.inm.edenred.interactors.listeners.commonQuestion.ICommonQuestionInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class CommonQuestionMockInteractor : MockInteractor<ICommonQuestionInteractorListener>(), ICommonQuestionInteractor {

    /**
     * Because the callback fires inside this call, any state the caller expects to be ready in
     * onRequestCommonQuestionSuccess has to be set up before requestCommonQuestion is called.
     */
    override fun requestCommonQuestion(requestConfig: RequestConfig?) {
        interactorListener.onRequestCommonQuestionSuccess(getListContactItemModel())
    }

    /**
     * Builds six categories with ids 1 through 6 in ascending order. The fifth title is far longer
     * than the others, so a screen listing them receives one very long line of text. A new array
     * is created on each call.
     */
    private fun getListContactItemModel(): Array<CommonQuestionCategoryResponseData> {
        return arrayOf(
            CommonQuestionCategoryResponseData(id = 1, title = "teste 1"),
            CommonQuestionCategoryResponseData(id = 2, title = "teste 2"),
            CommonQuestionCategoryResponseData(id = 3, title = "teste 3"),
            CommonQuestionCategoryResponseData(id = 4, title = "teste 4"),
            CommonQuestionCategoryResponseData(id = 5, title = "testetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetetetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetestetesteteste 5"),
            CommonQuestionCategoryResponseData(id = 6, title = "teste 6")
        )
    }
}
