/*
 * Builds card-related HTTP calls on top of the base web-request class. Each method turns the
 * constructor's endpoint, fixed path segments from the companion object and caller ids into a URL
 * builder. It then either hands the URL to the inherited startRequest, with an HTTP method, an
 * optional request body and type, and a response type, or returns it as a plain string. Results
 * reach callers only through the listener they pass, typed to the expected response class. Only
 * getCardBalance swaps in its own response validator.
 */
package pt.inm.edenred.http.edenred.webrequests

import com.android.volley.Request
import com.google.gson.JsonObject
import pt.inm.edenred.entities.EmptyBody
import pt.inm.edenred.helpers.addQueryParam
import pt.inm.edenred.helpers.addQueryStringArgs
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.EdenredWebRequestsContainer
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.request.AddCardToFavoriteRequestData
import pt.inm.edenred.http.edenred.entities.request.CardBalanceQueryStringArgs
import pt.inm.edenred.http.edenred.entities.request.CardConditionsQueryStringArgs
import pt.inm.edenred.http.edenred.entities.request.CardImageQueryStringArgs
import pt.inm.edenred.http.edenred.entities.request.PaymentData
import pt.inm.edenred.http.edenred.entities.request.PaymentRequestData
import pt.inm.edenred.http.edenred.entities.request.PaymentResendTokenData
import pt.inm.edenred.http.edenred.entities.response.PaymentRequestResponseData
import pt.inm.edenred.http.edenred.entities.response.PaymentResponseData
import pt.inm.edenred.http.edenred.entities.response.TermConditionResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.CardCategoryResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.CardCommonQuestionResponseData
import pt.inm.edenred.http.edenred.interfaces.IEdenredWebRequestsContext
import pt.inm.edenred.http.edenred.webrequests.base.EdenredBaseWebRequests
import pt.inm.webrequests.IRequestBuilder
import pt.inm.webrequests.callbacks.ResponseValidator

/**
 * Keeps no state of its own: endpoint and container go straight to the base class, which supplies
 * initUrl, startRequest and authenticationToken.
 */
class CardWebRequests(endPoint: String, webRequestsContainer: EdenredWebRequestsContainer) : EdenredBaseWebRequests(endPoint, webRequestsContainer) {
    fun removeCard(
        context: IEdenredWebRequestsContext,
        webRequest: EdenredWebRequest,
        cardId: String,
        requestListener: EdenredRequestListener<Void>
    ) {
        // Segments run cardId first, then "remove". Card actions put the id before the action
        // word. A PUT with no body and Void as the response type, and the builder returned by
        // startRequest is dropped.
        val urlBuilder = initUrl(cardId, REMOVE_PATH_PART)

        startRequest(context, webRequest, urlBuilder.toString(), Request.Method.PUT, requestListener, Void::class.java)
    }

    fun blockCard(
        context: IEdenredWebRequestsContext,
        webRequest: EdenredWebRequest,
        cardId: String,
        requestListener: EdenredRequestListener<Void>
    ) {
        // Same shape as removeCard, with only the action segment changed to "block".
        val urlBuilder = initUrl(cardId, BLOCK_PATH_PART)

        startRequest(context, webRequest, urlBuilder.toString(), Request.Method.PUT, requestListener, Void::class.java)
    }

    fun removeAssociatedUser(
        context: IEdenredWebRequestsContext,
        webRequest: EdenredWebRequest,
        associatedId: String,
        requestListener: EdenredRequestListener<Void>
    ) {
        // Order differs from the card actions: the fixed "associateduser" segment comes first,
        // then the id, then "remove".
        val urlBuilder = initUrl(ASSOCIATED_USER_PATH_PART, associatedId, REMOVE_PATH_PART)

        startRequest(context, webRequest, urlBuilder.toString(), Request.Method.PUT, requestListener, Void::class.java)
    }

    /**
     * Returns the builder from startRequest so the caller keeps a handle on the pending GET; the
     * response type is an array, so a JSON list is parsed.
     */
    fun getCardCommonQuestionsList(
        context: IEdenredWebRequestsContext,
        webRequest: EdenredWebRequest,
        bin: String,
        requestListener: EdenredRequestListener<Array<CardCommonQuestionResponseData>>
    ): IRequestBuilder<EdenredWebRequest> {
        // Segments are commonquestion, list, bin, so the bin goes last, after the action words.
        val urlBuilder = initUrl(COMMON_QUESTION_PATH_PART, LIST_PATH_PART, bin)

        return startRequest(context, webRequest, urlBuilder.toString(), Request.Method.GET, requestListener, Array<CardCommonQuestionResponseData>::class.java)
    }

    fun getCardTermsConditionsList(
        context: IEdenredWebRequestsContext,
        webRequest: EdenredWebRequest,
        bin: String,
        cardConditionQueryStringArgs: CardConditionsQueryStringArgs,
        requestListener: EdenredRequestListener<Array<TermConditionResponseData>>
    ): IRequestBuilder<EdenredWebRequest> {
        val urlBuilder = initUrl(CONDITION_PATH_PART, LIST_PATH_PART, bin)

        // Query args are added before toString() on the next line; anything added after that call
        // would not reach the request.
        urlBuilder.addQueryStringArgs(cardConditionQueryStringArgs)

        return startRequest(context, webRequest, urlBuilder.toString(), Request.Method.GET, requestListener, Array<TermConditionResponseData>::class.java)
    }

    /**
     * Starts no request and only returns a URL string. queryParams may be null, as its type
     * allows; what is then added rests on addQueryStringArgs.
     */
    fun getProductImageUrl(bin: String, queryParams: CardImageQueryStringArgs?): String {
        val urlBuilder = initUrl(PRODUCT_PATH_PART, bin, IMAGE_PATH_PART)

        // The inherited authentication token is added under the Authorization key before the
        // caller's args, so it is in the returned URL whatever queryParams holds.
        urlBuilder.addQueryParam("Authorization", authenticationToken)

        urlBuilder.addQueryStringArgs(queryParams)

        return urlBuilder.toString()
    }

    fun getProductSmallImageUrl(cardId: String, queryParams: CardImageQueryStringArgs?): String {
        // The two "0" segments are fixed and follow "smallproduct"; they do not change with
        // queryParams.
        val urlBuilder = initUrl(cardId, PRODUCT_SMALL_PATH_PART, "0", "0")

        urlBuilder.addQueryParam("Authorization", authenticationToken)

        urlBuilder.addQueryStringArgs(queryParams)

        return urlBuilder.toString()
    }

    fun setCardFavorite(
        context: IEdenredWebRequestsContext,
        webRequest: EdenredWebRequest,
        cardId: String,
        requestData: AddCardToFavoriteRequestData,
        requestListener: EdenredRequestListener<Void>
    ) {
        val urlBuilder = initUrl(cardId, FAVORITE_PATH_PART)

        // The body-taking overload of startRequest: requestData is sent as the PUT body, with its
        // class given for serialization, and nothing is read back (Void).
        startRequest(context, webRequest, urlBuilder.toString(), Request.Method.PUT, requestData, AddCardToFavoriteRequestData::class.java, requestListener, Void::class.java)
    }

    fun activeCard(
        context: IEdenredWebRequestsContext,
        webRequest: EdenredWebRequest,
        cardId: String,
        requestListener: EdenredRequestListener<Void>
    ) {
        // The segment sent is "activate", the value of ACTIVE_PATH_PART, after the card id.
        val urlBuilder = initUrl(cardId, ACTIVE_PATH_PART)

        startRequest(context, webRequest, urlBuilder.toString(), Request.Method.PUT, requestListener, Void::class.java)
    }

    fun getCardCategories(
        context: IEdenredWebRequestsContext,
        webRequest: EdenredWebRequest,
        requestListener: EdenredRequestListener<Array<CardCategoryResponseData>>
    ): IRequestBuilder<EdenredWebRequest> {
        // Here "list" comes before "categories", the reverse of the commonquestion and condition
        // lists, which put "list" second.
        val urlBuilder = initUrl(LIST_PATH_PART, CATEGORIES_PATH_PART)

        // Always asks for isDefault=true; this method has no way to request other categories.
        urlBuilder.addQueryParam("isDefault", "true")

        return startRequest(context, webRequest, urlBuilder.toString(), Request.Method.GET, requestListener, Array<CardCategoryResponseData>::class.java)
    }

    /**
     * Like getProductImageUrl, but the id sits between productTypeDescription and image, and no
     * caller query args are added after the token.
     */
    fun getCardProductTypeImageUrl(id: String): String {
        val urlBuilder = initUrl(PRODUCT_TYPE_DESCRIPTION_PATH_PART, id, IMAGE_PATH_PART)

        urlBuilder.addQueryParam("Authorization", authenticationToken)

        return urlBuilder.toString()
    }

    fun postCardRequestPayment(
        context: IEdenredWebRequestsContext,
        webRequest: EdenredWebRequest,
        cardId: String,
        requestData: PaymentRequestData,
        requestListener: EdenredRequestListener<PaymentRequestResponseData>
    ) {
        // POST to cardId/wallet/requestPayment with requestData as the body. The reply is parsed
        // as PaymentRequestResponseData, the same type paymentResendToken expects.
        val urlBuilder = initUrl(cardId, WALLET_PATH_PART, REQUEST_PAYMENT_PATH_PART)

        startRequest(context, webRequest, urlBuilder.toString(), Request.Method.POST, requestData, PaymentRequestData::class.java, requestListener, PaymentRequestResponseData::class.java)
    }

    fun postCardPayment(
        context: IEdenredWebRequestsContext,
        webRequest: EdenredWebRequest,
        cardId: String,
        requestData: PaymentData,
        requestListener: EdenredRequestListener<PaymentResponseData>
    ) {
        // Same wallet prefix as the payment request, ending in "payment" instead, and the reply is
        // parsed as PaymentResponseData.
        val urlBuilder = initUrl(cardId, WALLET_PATH_PART, PAYMENT_PATH_PART)

        startRequest(context, webRequest, urlBuilder.toString(), Request.Method.POST, requestData, PaymentData::class.java, requestListener, PaymentResponseData::class.java)
    }

    fun paymentResendToken(
        context: IEdenredWebRequestsContext,
        webRequest: EdenredWebRequest,
        cardId: String,
        requestData: PaymentResendTokenData,
        requestListener: EdenredRequestListener<PaymentRequestResponseData>
    ) {
        // Four segments, adding resendToken under the payment path. It uses PUT rather than POST
        // and shares PaymentRequestResponseData with postCardRequestPayment.
        val urlBuilder = initUrl(cardId, WALLET_PATH_PART, PAYMENT_PATH_PART, PAYMENT_RESEND_TOKEN_PATH_PART)

        startRequest(context, webRequest, urlBuilder.toString(), Request.Method.PUT, requestData, PaymentResendTokenData::class.java, requestListener, PaymentRequestResponseData::class.java)
    }

    fun getCardBalance(
        context: IEdenredWebRequestsContext,
        webRequest: EdenredWebRequest,
        id: String,
        balanceQueryStringArgs: CardBalanceQueryStringArgs,
        requestListener: EdenredRequestListener<JsonObject>
    ): IRequestBuilder<EdenredWebRequest> {
        // The id goes first and "balance" last; the balance query args are then added before the
        // URL string is taken.
        val urlBuilder = initUrl(id, BALANCE_PATH_PART)

        urlBuilder.addQueryStringArgs(balanceQueryStringArgs)

        // Balance responses carry no named header/body wrapper, so every header is accepted.
        return startRequest(context, webRequest, urlBuilder.toString(), Request.Method.GET,
            EmptyBody(), EmptyBody::class.java, requestListener, JsonObject::class.java,
            object : ResponseValidator<IEdenredWebRequestsContext, EdenredWebRequest, EdenredHeaderResponseData>() {
                // The Nothing? return type lets this override return only null: no body name is
                // looked up.
                override fun getBodyNameFromResponse(): Nothing? {
                    return null
                }

                // Likewise only null, so no header name is looked up.
                override fun getHeaderNameFromResponse(): Nothing? {
                    return null
                }

                // Ignores every argument and passes every header, so header checks cannot fail a
                // balance response.
                override fun headerIsValid(
                    context: IEdenredWebRequestsContext,
                    header: EdenredHeaderResponseData,
                    webRequest: EdenredWebRequest
                ): Boolean {
                    return true
                }
            }
        )
    }

    /**
     * Path segments passed to initUrl exactly as written, casing included; being private, URL
     * shapes change only inside this class.
     */
    companion object {
        private const val ACTIVE_PATH_PART = "activate"
        private const val ASK_PERMISSION_PATH_PART = "askpermission"
        private const val ASSOCIATED_USER_PATH_PART = "associateduser"
        private const val BALANCE_PATH_PART: String = "balance"
        private const val BLOCK_PATH_PART = "block"
        private const val CATEGORIES_PATH_PART: String = "categories"
        private const val COMMON_QUESTION_PATH_PART: String = "commonquestion"
        private const val CONDITION_PATH_PART: String = "condition"
        private const val FAVORITE_PATH_PART = "favorite"
        private const val IMAGE_PATH_PART: String = "image"
        private const val LIST_PATH_PART: String = "list"
        private const val PAYMENT_PATH_PART: String = "payment"
        /**
         * Camel case, unlike most segments here, which are all lowercase; productTypeDescription
         * and requestPayment are also camel case.
         */
        private const val PAYMENT_RESEND_TOKEN_PATH_PART: String = "resendToken"
        private const val PRODUCT_PATH_PART: String = "product"
        private const val PRODUCT_SMALL_PATH_PART = "smallproduct"
        private const val PRODUCT_TYPE_DESCRIPTION_PATH_PART: String = "productTypeDescription"
        private const val REMOVE_PATH_PART = "remove"
        private const val REQUEST_PAYMENT_PATH_PART: String = "requestPayment"
        private const val WALLET_PATH_PART: String = "wallet"
    }
}
