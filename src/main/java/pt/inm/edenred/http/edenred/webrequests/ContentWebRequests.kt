/*
 * Starts the content web requests: common questions for one category, the list of all question
 * categories, contact items, and a strings lookup with query arguments. Each method builds a path
 * from the companion constants and any caller values through initUrl, converts it to a string and
 * passes it to startRequest. Every call also passes 0, the listener and the class the response
 * body is parsed into. Every method returns the builder from startRequest.
 */
package pt.inm.edenred.http.edenred.webrequests

import pt.inm.edenred.helpers.addQueryStringArgs
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.EdenredWebRequestsContainer
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.StringsQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.CommonQuestionCategoryResponseData
import pt.inm.edenred.http.edenred.entities.response.ContactResponseData
import pt.inm.edenred.http.edenred.entities.response.ContentCommonQuestionModelResponseData
import pt.inm.edenred.http.edenred.entities.response.StringsResponseData
import pt.inm.edenred.http.edenred.interfaces.IEdenredWebRequestsContext
import pt.inm.edenred.http.edenred.webrequests.base.EdenredBaseWebRequests
import pt.inm.webrequests.IRequestBuilder

class ContentWebRequests(endPoint: String, webRequestsContainer: EdenredWebRequestsContainer) : EdenredBaseWebRequests(endPoint, webRequestsContainer) {
    companion object {
        private const val COMMON_QUESTION_PATH_PART: String = "commonquestion"
        private const val CATEGORY_PATH_PART: String = "category"
        private const val LIST_ALL_PATH_PART: String = "listAll"
        private const val CONTACT_PATH_PART: String = "contact"
        private const val CONTACT_ITEMS_PATH_PART: String = "contactItems"
        private const val STRINGS_PATH_PART: String = "strings"
    }

    /**
     * The category id sits between the two constants, so categoryId "12" gives initUrl the parts
     * commonquestion, 12, category in that order.
     */
    fun commonQuestionByCategory(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, categoryId: String, requestListener: EdenredRequestListener<Array<ContentCommonQuestionModelResponseData>>): IRequestBuilder<EdenredWebRequest> {
        return this.startRequest(context, webRequest, initUrl(COMMON_QUESTION_PATH_PART, categoryId, CATEGORY_PATH_PART).toString(), 0, requestListener, Array<ContentCommonQuestionModelResponseData>::class.java)
    }

    fun categories(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, requestListener: EdenredRequestListener<Array<CommonQuestionCategoryResponseData>>): IRequestBuilder<EdenredWebRequest> {
        // Unlike the method above, all three parts here are constants, so this path never varies.
        return this.startRequest(context, webRequest, initUrl(COMMON_QUESTION_PATH_PART, CATEGORY_PATH_PART, LIST_ALL_PATH_PART).toString(), 0, requestListener, Array<CommonQuestionCategoryResponseData>::class.java)
    }

    fun contactItems(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, requestListener: EdenredRequestListener<Array<ContactResponseData>>): IRequestBuilder<EdenredWebRequest> {
        return this.startRequest(context, webRequest, initUrl(CONTACT_PATH_PART, CONTACT_ITEMS_PATH_PART).toString(), 0, requestListener, Array<ContactResponseData>::class.java)
    }

    fun getStrings(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, requestQueryStringArgs: StringsQueryStringArgs, requestListener: EdenredRequestListener<StringsResponseData>): IRequestBuilder<EdenredWebRequest> {
        // The result of addQueryStringArgs is not kept, so the query arguments reach the URL only
        // through endpoint itself. That is why toString must come after that call: called earlier,
        // the string would lack the arguments.
        val endpoint = initUrl(STRINGS_PATH_PART)
        endpoint.addQueryStringArgs(requestQueryStringArgs)
        return this.startRequest(context, webRequest, endpoint.toString(), 0, requestListener, StringsResponseData::class.java)
    }
}
