/*
 * Loads the common questions of one category, chosen by categoryId, from the content web requests
 * group and passes the resulting array to the interactor listener. createWebRequests builds the
 * one web request that every call reuses, and it must run before requestCommonQuestionByCategory
 * because the field is lateinit. Each call also registers its returned value with
 * addRequestToRetryList.
 */
package pt.inm.edenred.interactors.server.commonQuestion

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.response.ContentCommonQuestionModelResponseData
import pt.inm.edenred.interactors.interfaces.commonQuestion.ICommonQuestionByCategoryInteractor
import pt.inm.edenred.interactors.listeners.commonQuestion.ICommonQuestionByCategoryInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class CommonQuestionByCategoryEdenredServerInteractor : EdenredServerInteractor<ICommonQuestionByCategoryInteractorListener>(), ICommonQuestionByCategoryInteractor {

    private lateinit var commonQuestionByCategoryWebRequest: EdenredWebRequest

    override fun requestCommonQuestionByCategory(categoryId: String, requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, commonQuestionByCategoryWebRequest)
        val commonQuestionByCategory = webRequestsContainer.contentWebRequests.commonQuestionByCategory(this, commonQuestionByCategoryWebRequest, categoryId, object : EdenredRequestListener<Array<ContentCommonQuestionModelResponseData>> {
            override fun onRequestSuccess(contentCommonQuestionModelResponseData: Array<ContentCommonQuestionModelResponseData>?) {
                // Only a non-null array reaches the listener; a null body ends the callback with
                // no notice, while an empty array is passed on as is.
                contentCommonQuestionModelResponseData?.let {
                    interactorListener.onRequestCommonQuestionByCategorySuccess(it)
                }
            }
        })

        // Called after the request is handed to contentWebRequests, using the same web request
        // instance configured above.
        addRequestToRetryList(commonQuestionByCategoryWebRequest, commonQuestionByCategory)
    }

    override fun createWebRequests(requestContextGroup: String) {
        commonQuestionByCategoryWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, COMMON_QUESTION_BY_CATEGORY_WEB_REQUEST_ID)
    }

    companion object {
        private const val COMMON_QUESTION_BY_CATEGORY_WEB_REQUEST_ID = 1
    }
}
