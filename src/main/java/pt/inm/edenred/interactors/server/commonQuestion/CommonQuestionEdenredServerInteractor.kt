/*
 * Loads the list of common question categories from the content web requests group and hands the
 * array to the interactor listener. The lateinit web request is built once in createWebRequests,
 * which must run first, and every requestCommonQuestion call reuses it after passing requestConfig
 * to trySetRequestConfig. The value returned by categories is then passed to addRequestToRetryList
 * with that web request.
 */
package pt.inm.edenred.interactors.server.commonQuestion

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.response.CommonQuestionCategoryResponseData
import pt.inm.edenred.interactors.interfaces.commonQuestion.ICommonQuestionInteractor
import pt.inm.edenred.interactors.listeners.commonQuestion.ICommonQuestionInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class CommonQuestionEdenredServerInteractor : EdenredServerInteractor<ICommonQuestionInteractorListener>(), ICommonQuestionInteractor {

    private lateinit var commonQuestionWebRequest: EdenredWebRequest

    override fun requestCommonQuestion(requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, commonQuestionWebRequest)
        val commonQuestionRequestBuilder = webRequestsContainer.contentWebRequests.categories(this, commonQuestionWebRequest, object : EdenredRequestListener<Array<CommonQuestionCategoryResponseData>> {
            // Unlike the by-category interactor, this parameter is declared non-null, so the array
            // is forwarded with no null check.
            override fun onRequestSuccess(listContactItemModel: Array<CommonQuestionCategoryResponseData>) {
                interactorListener.onRequestCommonQuestionSuccess(listContactItemModel)
            }
        })
        addRequestToRetryList(commonQuestionWebRequest, commonQuestionRequestBuilder)
    }

    override fun createWebRequests(requestContextGroup: String) {
        commonQuestionWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, COMMON_QUESTION_WEB_REQUEST_ID)
    }

    companion object {
        private const val COMMON_QUESTION_WEB_REQUEST_ID = 1
    }
}
