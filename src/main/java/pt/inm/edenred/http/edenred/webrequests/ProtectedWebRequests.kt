/*
 * Builds the URLs for the signed-in customer's account calls and starts them: profile, cards, PIN,
 * popups, notifications, gamification, phone validation, wallet and payment profiles. Each request
 * method joins companion constants, and sometimes caller ids, through the inherited initUrl. Some
 * also attach query arguments. The resulting string goes to an inherited startRequest overload,
 * along with the HTTP method, an optional body and its class, the listener, and the class the
 * response is mapped to. Methods declared to return IRequestBuilder pass on what startRequest
 * gives back; the others drop it. A few methods only return a URL string, and the image upload
 * bypasses startRequest and goes straight onto the request queue.
 */
package pt.inm.edenred.http.edenred.webrequests

import org.json.JSONObject

import pt.inm.edenred.entities.EmptyBody
import pt.inm.edenred.entities.EncryptedTokenResponseData
import pt.inm.edenred.entities.gamification.CustomerPointsResponseData
import pt.inm.edenred.entities.gamification.LastLoginResponseData
import pt.inm.edenred.entities.notifications.CustomValueResponseData
import pt.inm.edenred.entities.notifications.NotificationCountResponseData
import pt.inm.edenred.entities.notifications.NotificationDefinitionsResponseData
import pt.inm.edenred.entities.notifications.NotificationItem
import pt.inm.edenred.helpers.addQueryParam
import pt.inm.edenred.helpers.addQueryStringArgs
import pt.inm.edenred.http.callbacks.EdenredResponseValidator
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.EdenredWebRequestsContainer
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.AddCardQueryStringArgs
import pt.inm.edenred.http.edenred.entities.request.AffiliatesQueryStringArgs
import pt.inm.edenred.http.edenred.entities.request.ChangePasswordRequestData
import pt.inm.edenred.http.edenred.entities.request.CustomerRequestData
import pt.inm.edenred.http.edenred.entities.request.DefinePinRequestData
import pt.inm.edenred.http.edenred.entities.request.InitialActionsRequestData
import pt.inm.edenred.http.edenred.entities.request.PaymentProfileQueryStringArgs
import pt.inm.edenred.http.edenred.entities.request.PaymentProfileRequestData
import pt.inm.edenred.http.edenred.entities.request.SuggestRestaurantRequestData
import pt.inm.edenred.http.edenred.entities.request.UpdateDeviceIdRequestData
import pt.inm.edenred.http.edenred.entities.request.ValidateCustomerParamsRequestData
import pt.inm.edenred.http.edenred.entities.request.ValidatePinRequestData
import pt.inm.edenred.http.edenred.entities.request.ValidationPhoneNumberChallengeRequestData
import pt.inm.edenred.http.edenred.entities.request.ValidationPhoneNumberRequestData
import pt.inm.edenred.http.edenred.entities.request.ValidationPhoneNumberResendTokenRequestData
import pt.inm.edenred.http.edenred.entities.request.WalletMovementsQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.AffiliatesResponseData
import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.http.edenred.entities.response.DefinePinResponseData
import pt.inm.edenred.http.edenred.entities.response.InitialActionsResponseData
import pt.inm.edenred.http.edenred.entities.response.PaymentProfileResponseData
import pt.inm.edenred.http.edenred.entities.response.ValidateCustomerParamsResponseData
import pt.inm.edenred.http.edenred.entities.response.ValidationPhoneNumberProcessResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.AccountMovementResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.CardModelResponseData
import pt.inm.edenred.http.edenred.entities.wallet.WalletMovementsListResponseData
import pt.inm.edenred.http.edenred.entities.wallet.recharge.WalletRechargeResponseData
import pt.inm.edenred.http.edenred.interfaces.IEdenredWebRequestsContext
import pt.inm.edenred.http.edenred.webrequests.base.EdenredBaseWebRequests
import pt.inm.edenred.http.mygon.entities.response.restaurantCategories.RestaurantCategoriesResponseData
import pt.inm.volley.Request
import pt.inm.volley.Response
import pt.inm.volley.request.SimpleMultiPartRequest
import pt.inm.webrequests.IRequestBuilder

/**
 * Holds no state of its own. endPoint and the container are only forwarded to
 * EdenredBaseWebRequests, whose initUrl, startRequest, headers, requestManager and
 * authenticationToken the methods here rely on.
 */
class ProtectedWebRequests(endPoint: String, webRequestsContainer: EdenredWebRequestsContainer) : EdenredBaseWebRequests(endPoint, webRequestsContainer) {

    /**
     * Path segments and one query key. Private entries are referenced only in this class; public
     * ones are also visible to other code, so changing a value changes the URL wherever that
     * constant is used.
     */
    companion object {

        /**
         * Segment for customer parameter validation, placed after the customer segment by
         * validateCustomerParams.
         */
        private const val VALIDATE_PARAMS_TO_ADD_CUSTOMER = "validateParamsToAddCustomer"

        const val REGISTER_PATH_PART = "register"
        const val CUSTOMER_PATH_PART = "customer"
        const val CARD_PATH_PART = "card"
        private const val CHECK_PATH_PART = "check"
        const val EMAIL_PATH_PART = "email"
        const val POPUP_PATH_PART = "popup"
        const val NOTIFICATION_PATH_PART = "notification"
        const val DEFINITIONS_PATH_PART = "definitions"
        const val CUSTOM_VALUE_PATH_PART = "customValue"
        const val GAMIFICATION_PATH_PART = "gamification"
        const val CUSTOMER_POINTS_PATH_PART = "customerPoints"
        const val LAST_LOGIN_PATH_PART = "lastLogin"
        const val ENCRYPTED_TOKEN_PATH_PART = "encryptedToken"
        const val AFFILIATES_PATH_PART = "affiliates"

        const val INFORMATION_PATH_PART = "information"
        /**
         * The literal onboading is exactly what applyOnboarding puts in the path; any change to
         * the text changes the requested URL.
         */
        const val ONBOADING_PATH_PART = "onboading"
        const val UPDATE_PATH_PART = "update"
        const val DEVICE_PATH_PART = "device"
        /**
         * Same text as UPDATE_PATH_PART. updateDeviceId uses this one and
         * updateNotificationConfiguration uses the other, so either value can change without
         * affecting the other call.
         */
        const val UPDATE_DEVICE_PATH_PART = "update"
        const val DEFINE_PIN_PATH_PART = "pin"
        /**
         * Holds two segments in one string and is passed to initUrl as a single part by
         * validatePin.
         */
        const val VALIDATE_PIN_PATH_PART = "pin/validate"
        const val NOTIFICATIONS_PATH_PART = "notifications"
        const val UNREAD_PATH_PART = "unread"
        const val ADVERTISEMENT_PATH_PART = "advertisement"
        const val SAVE_PATH_PART = "save"
        const val ADD_PATH_PART = "add"
        const val RESEND_EMAIL_VALIDATION_PATH_PART = "resendemailvalidation"
        const val ACCOUNT_MOVEMENT_PATH_PART = "accountmovement"
        const val APPLY_PATH_PART = "apply"
        const val REMOVE_PATH_PART = "remove"
        const val ONLY_ONCE_PATH_PART = "onlyonce"
        const val DONT_SHOW_AGAIN_PATH_PART = "dontshowagain"
        const val UPLOAD_PATH_PART = "upload"
        const val ASK_PERMISSION_PATH_PART = "askpermission"
        const val ASSOCIATED_USER_PATH_PART = "associateduser"
        const val VALIDATE_PATH_PART = "validate"
        const val LOGOUT_PATH_PART = "logout"
        const val LIST_PATH_PART = "list"
        const val ALTER_PASS_PATH_PART = "alterpass"
        const val RESTAURANT_PATH_PART = "restaurant"
        const val CATEGORIES_PATH_PART = "categories"
        /**
         * Phone validation has three steps with separate segments here and below. The request and
         * resend calls get ValidationPhoneNumberProcessResponseData back, while the challenge call
         * declares Void.
         */
        const val VALIDATION_PHONE_NUMBER_PATH_PART = "requestValidationPhoneNumber"
        const val VALIDATION_PHONE_NUMBER_CHALLENGE_PATH_PART = "validationPhoneNumber"
        const val VALIDATION_PHONE_NUMBER_RESEND_TOKEN_PATH_PART = "resendToken"
        /**
         * Payment profile paths start with the card id itself, not with CARD_PATH_PART.
         */
        private const val PAYMENT_PROFILE_PATH_PART = "paymentProfile"
        const val SUGGEST_RESTAURANT = "suggestRestaurant"
        const val SUGGEST_EMAIL = "suggestEmail"
        private const val PAYMENT_PATH_PART = "payment"
        private const val RECEIPT_PATH_PART = "receipt"

        private const val WALLET_PATH_PART = "wallet"
        private const val TOPUPS_PATH_PART = "topups"
        private const val MOVEMENTS_PATH_PART = "movements"
        private const val EXECUTE_PATH_PART = "execute"
        /**
         * The plural form is read by checkInitialActions and the singular one below by
         * executeInitialActions; they are distinct segments.
         */
        private const val INITIAL_ACTIONS_PATH_PART = "initialActions"
        private const val INITIAL_ACTION_PATH_PART = "initialAction"

        const val MYGON_PATH_PART = "mygon"

        const val MEDALS_PATH_PART = "medals"
        const val POINTS_PATH_PART = "points"
        const val IMAGE_PATH_PART = "image"

        /**
         * Query key under which getMedalImage sends the medal value.
         */
        const val MEDAL_ENUM_QUERY_PARAM = "medalEnum"

    }

    /**
     * GET to email/resendemailvalidation with no body. The listener is typed Void, so no response
     * payload is declared, and the builder that startRequest returns is dropped.
     */
    fun resendEmailValidation(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, requestListener: EdenredRequestListener<Void>) {

        val path = initUrl(EMAIL_PATH_PART, RESEND_EMAIL_VALIDATION_PATH_PART).toString()

        startRequest(context, webRequest, path, Request.Method.GET, requestListener, Void::class.java)
    }

    /**
     * GET on the customer segment alone; the builder from startRequest is returned to the caller
     * instead of being dropped.
     */
    fun requestCustomer(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, requestListener: EdenredRequestListener<CustomerResponseData>): IRequestBuilder<EdenredWebRequest> {

        val path = initUrl(CUSTOMER_PATH_PART).toString()

        return startRequest(context, webRequest, path, Request.Method.GET, requestListener, CustomerResponseData::class.java)
    }


    /**
     * PUT to customer/save through the body overload. The data object and its class come first,
     * then the listener and the response class, so the reply is mapped to CustomerResponseData.
     */
    fun saveCustomer(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, customerRequestData: CustomerRequestData, requestListener: EdenredRequestListener<CustomerResponseData>) {

        val path = initUrl(CUSTOMER_PATH_PART, SAVE_PATH_PART).toString()

        startRequest(context, webRequest, path, Request.Method.PUT, customerRequestData, CustomerRequestData::class.java, requestListener, CustomerResponseData::class.java)
    }

    /**
     * Only builds the customer image URL. No request is started, so fetching it is left to whoever
     * uses the string.
     */
    fun getImageCustomerUrl(): String {

        return initUrl(CUSTOMER_PATH_PART, IMAGE_PATH_PART).toString()
    }

    /**
     * Bypasses startRequest. It builds a multipart POST to customer/upload, attaches the file at
     * filePath under the part name file, copies the inherited headers onto it and adds it directly
     * to requestManager's queue. Results arrive on the plain Response listener and error listener,
     * not on an EdenredRequestListener, and no context or EdenredWebRequest takes part.
     */
    fun uploadCustomerImage(filePath: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) {

        val path = initUrl(CUSTOMER_PATH_PART, UPLOAD_PATH_PART).toString()

        val request = SimpleMultiPartRequest(Request.Method.POST, path, listener, errorListener)

        request.addFile("file", filePath)

        // headers is read from the base class at this moment and set on this request only, before
        // it is queued.
        request.setHeaders(headers)

        requestManager.requestQueue.add(request)
    }

    /**
     * POST to customer/validateParamsToAddCustomer with the validation data as body; the answer is
     * mapped to ValidateCustomerParamsResponseData.
     */
    fun validateCustomerParams(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, validateCustomerParamsRequestData: ValidateCustomerParamsRequestData, requestListener: EdenredRequestListener<ValidateCustomerParamsResponseData>) {

        val path = initUrl(CUSTOMER_PATH_PART, VALIDATE_PARAMS_TO_ADD_CUSTOMER).toString()

        startRequest(context, webRequest, path, Request.Method.POST, validateCustomerParamsRequestData, ValidateCustomerParamsRequestData::class.java, requestListener, ValidateCustomerParamsResponseData::class.java)
    }

    /**
     * PUT to customer/alterpass carrying the password change data; no response payload is
     * declared.
     */
    fun changePassword(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, changePasswordRequestData: ChangePasswordRequestData, requestListener: EdenredRequestListener<Void>) {

        val path = initUrl(CUSTOMER_PATH_PART, ALTER_PASS_PATH_PART).toString()

        startRequest(context, webRequest, path, Request.Method.PUT, changePasswordRequestData, ChangePasswordRequestData::class.java, requestListener, Void::class.java)
    }

    /**
     * GET card/list. The response class is an array class, so the body is expected to be a JSON
     * array of card models.
     */
    fun requestCustomerListCard(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, requestListener: EdenredRequestListener<Array<CardModelResponseData>>): IRequestBuilder<EdenredWebRequest> {

        val path = initUrl(CARD_PATH_PART, LIST_PATH_PART).toString()

        return startRequest(context, webRequest, path, Request.Method.GET, requestListener, Array<CardModelResponseData>::class.java)
    }

    /**
     * The id is placed between card and accountmovement; for example, id 7 gives the parts card,
     * 7, accountmovement.
     */
    fun requestAccountMovement(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, id: String, requestListener: EdenredRequestListener<AccountMovementResponseData>): IRequestBuilder<EdenredWebRequest> {

        val path = initUrl(CARD_PATH_PART, id, ACCOUNT_MOVEMENT_PATH_PART).toString()

        return startRequest(context, webRequest, path, Request.Method.GET, requestListener, AccountMovementResponseData::class.java)
    }

    /**
     * The card number sits in the path as card, number, add. The query args are attached to the
     * URL object before toString, so they are part of the string passed on. The PUT uses the
     * bodyless overload yet expects a CustomerResponseData back.
     */
    fun addCard(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, cardNumber: String, queryParams: AddCardQueryStringArgs, requestListener: EdenredRequestListener<CustomerResponseData>) {

        val path = initUrl(CARD_PATH_PART, cardNumber, ADD_PATH_PART)

        path.addQueryStringArgs(queryParams)

        startRequest(context, webRequest, path.toString(), Request.Method.PUT, requestListener, CustomerResponseData::class.java)
    }

    /**
     * Segment order is card, associateduser, cardNumber, askpermission. Here the number comes
     * after associateduser, while validateCardNumber puts it directly after card.
     */
    fun requestCardPermission(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, cardNumber: String, requestListener: EdenredRequestListener<Void>) {

        val path = initUrl(CARD_PATH_PART, ASSOCIATED_USER_PATH_PART, cardNumber, ASK_PERMISSION_PATH_PART).toString()

        startRequest(context, webRequest, path, Request.Method.PUT, requestListener, Void::class.java)
    }

    /**
     * PUT to card, cardNumber, validate with no body and no declared response payload.
     */
    fun validateCardNumber(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, cardNumber: String, requestListener: EdenredRequestListener<Void>) {

        val path = initUrl(CARD_PATH_PART, cardNumber, VALIDATE_PATH_PART).toString()

        startRequest(context, webRequest, path, Request.Method.PUT, requestListener, Void::class.java)
    }


    /**
     * PUT to register/information/add. It sends the same CustomerRequestData type as saveCustomer,
     * but to a different path.
     */
    fun addAdditionalCustomerInformation(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, customerRequestData: CustomerRequestData, requestListener: EdenredRequestListener<CustomerResponseData>) {

        val path = initUrl(REGISTER_PATH_PART, INFORMATION_PATH_PART, ADD_PATH_PART).toString()

        startRequest(context, webRequest, path, Request.Method.PUT, customerRequestData, CustomerRequestData::class.java, requestListener, CustomerResponseData::class.java)
    }

    /**
     * agreeRecNews is used as a path segment, not as body or query; a value of true gives the
     * parts register, true, apply. The PUT carries no body.
     */
    fun applyAgreeRecNews(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, agreeRecNews: String, requestListener: EdenredRequestListener<CustomerResponseData>) {

        val path = initUrl(REGISTER_PATH_PART, agreeRecNews, APPLY_PATH_PART).toString()

        startRequest(context, webRequest, path, Request.Method.PUT, requestListener, CustomerResponseData::class.java)
    }

    /**
     * PUT with no body to register/onboading/apply; the reply is mapped to CustomerResponseData.
     */
    fun applyOnboarding(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, requestListener: EdenredRequestListener<CustomerResponseData>) {

        val path = initUrl(REGISTER_PATH_PART, ONBOADING_PATH_PART, APPLY_PATH_PART).toString()

        startRequest(context, webRequest, path, Request.Method.PUT, requestListener, CustomerResponseData::class.java)
    }

    /**
     * POST to the pin segment with the PIN definition as body; the reply is mapped to
     * DefinePinResponseData.
     */
    fun definePin(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, definePinRequestData: DefinePinRequestData, requestListener: EdenredRequestListener<DefinePinResponseData>) {

        val path = initUrl(DEFINE_PIN_PATH_PART).toString()

        startRequest(context, webRequest, path, Request.Method.POST, definePinRequestData, DefinePinRequestData::class.java, requestListener, DefinePinResponseData::class.java)
    }

    /**
     * Uses the startRequest overload that takes an EdenredResponseValidator after the response
     * class; the caller's validator is passed straight through for this call.
     */
    fun suggestRestaurant(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, suggestRestaurantRequestData: SuggestRestaurantRequestData, requestListener: EdenredRequestListener<Void>, responseValidator: EdenredResponseValidator) {

        val path = initUrl(EMAIL_PATH_PART, SUGGEST_RESTAURANT).toString()

        startRequest(context, webRequest, path, Request.Method.POST, suggestRestaurantRequestData, SuggestRestaurantRequestData::class.java, requestListener, Void::class.java, responseValidator)
    }

    /**
     * Same body type and validator handling as suggestRestaurant; only the last segment differs,
     * suggestEmail instead of suggestRestaurant.
     */
    fun suggestEmail(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, suggestRestaurantRequestData: SuggestRestaurantRequestData, requestListener: EdenredRequestListener<Void>, responseValidator: EdenredResponseValidator) {

        val path = initUrl(EMAIL_PATH_PART, SUGGEST_EMAIL).toString()

        startRequest(context, webRequest, path, Request.Method.POST, suggestRestaurantRequestData, SuggestRestaurantRequestData::class.java, requestListener, Void::class.java, responseValidator)
    }

    /**
     * VALIDATE_PIN_PATH_PART already holds pin/validate, so no other segment is added.
     */
    fun validatePin(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, validatePinRequestData: ValidatePinRequestData, requestListener: EdenredRequestListener<Void>) {

        val path = initUrl(VALIDATE_PIN_PATH_PART).toString()

        startRequest(context, webRequest, path, Request.Method.POST, validatePinRequestData, ValidatePinRequestData::class.java, requestListener, Void::class.java)
    }

    /**
     * GET popup. The reply is kept as a raw JSONObject rather than a typed class, so callers read
     * its fields themselves.
     */
    fun getAuthPopups(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, requestListener: EdenredRequestListener<JSONObject>): IRequestBuilder<EdenredWebRequest> {

        val path = initUrl(POPUP_PATH_PART).toString()

        return startRequest(context, webRequest, path, Request.Method.GET, requestListener, JSONObject::class.java)
    }

    /**
     * popupId is turned into text for the path; id 42 gives popup, 42, onlyonce. The PUT uses the
     * bodyless overload.
     */
    fun applyOnlyOnce(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, popupId: Long, requestListener: EdenredRequestListener<Void>) {

        val path = initUrl(POPUP_PATH_PART, popupId.toString(), ONLY_ONCE_PATH_PART).toString()

        startRequest(context, webRequest, path, Request.Method.PUT, requestListener, Void::class.java)
    }

    /**
     * Same shape as applyOnlyOnce, but with dontshowagain as the last segment for the same popup
     * id.
     */
    fun applyDontShowAgain(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, popupId: Long, requestListener: EdenredRequestListener<Void>) {

        val path = initUrl(POPUP_PATH_PART, popupId.toString(), DONT_SHOW_AGAIN_PATH_PART).toString()

        startRequest(context, webRequest, path, Request.Method.PUT, requestListener, Void::class.java)
    }

    /**
     * Unlike the bodyless PUTs above, this one sends an EmptyBody instance through the body
     * overload. Id 5 gives notification, 5, remove.
     */
    fun removeNotification(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, notificationId: Long, requestListener: EdenredRequestListener<Void>) {

        val path = initUrl(NOTIFICATION_PATH_PART, notificationId.toString(), REMOVE_PATH_PART).toString()

        startRequest(context, webRequest, path, Request.Method.PUT, EmptyBody(), EmptyBody::class.java, requestListener, Void::class.java)
    }

    /**
     * GET notification and the id. The reply is one NotificationItem, while
     * getCustomerNotifications maps an array of them.
     */
    fun getNotification(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, notificationId: Long, requestListener: EdenredRequestListener<NotificationItem>): IRequestBuilder<EdenredWebRequest> {

        val path = initUrl(NOTIFICATION_PATH_PART, notificationId.toString()).toString()

        return startRequest(context, webRequest, path, Request.Method.GET, requestListener, NotificationItem::class.java)
    }

    /**
     * Path is notification/notifications. The array class means the body is expected to be a JSON
     * array of items.
     */
    fun getCustomerNotifications(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, requestListener: EdenredRequestListener<Array<NotificationItem>>): IRequestBuilder<EdenredWebRequest> {

        val path = initUrl(NOTIFICATION_PATH_PART, NOTIFICATIONS_PATH_PART).toString()

        return startRequest(context, webRequest, path, Request.Method.GET, requestListener, Array<NotificationItem>::class.java)
    }

    /**
     * GET notification/unread; the count comes back as NotificationCountResponseData.
     */
    fun getNumberOfUnreadNotifications(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, requestListener: EdenredRequestListener<NotificationCountResponseData>): IRequestBuilder<EdenredWebRequest> {

        val path = initUrl(NOTIFICATION_PATH_PART, UNREAD_PATH_PART).toString()

        return startRequest(context, webRequest, path, Request.Method.GET, requestListener, NotificationCountResponseData::class.java)
    }

    /**
     * GET notification/definitions, mapped as an array; updateNotificationConfiguration sends one
     * element of that type back.
     */
    fun getNotificationsDefinitions(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, requestListener: EdenredRequestListener<Array<NotificationDefinitionsResponseData>>): IRequestBuilder<EdenredWebRequest> {

        val path = initUrl(NOTIFICATION_PATH_PART, DEFINITIONS_PATH_PART).toString()

        return startRequest(context, webRequest, path, Request.Method.GET, requestListener, Array<NotificationDefinitionsResponseData>::class.java)
    }

    /**
     * The response type of getNotificationsDefinitions is reused as the PUT body to
     * notification/definitions/update. A definition read there can be changed and sent back as is.
     */
    fun updateNotificationConfiguration(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, notificationDefinitionsResponseData: NotificationDefinitionsResponseData, requestListener: EdenredRequestListener<Void>) {

        val path = initUrl(NOTIFICATION_PATH_PART, DEFINITIONS_PATH_PART, UPDATE_PATH_PART).toString()

        startRequest(context, webRequest, path, Request.Method.PUT, notificationDefinitionsResponseData, NotificationDefinitionsResponseData::class.java, requestListener, Void::class.java)
    }

    /**
     * Three segments, notification, definitions and customValue; the result is an array of
     * CustomValueResponseData.
     */
    fun getNotificationsDefinitionsCustomValues(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, requestListener: EdenredRequestListener<Array<CustomValueResponseData>>): IRequestBuilder<EdenredWebRequest> {

        val path = initUrl(NOTIFICATION_PATH_PART, DEFINITIONS_PATH_PART, CUSTOM_VALUE_PATH_PART).toString()

        return startRequest(context, webRequest, path, Request.Method.GET, requestListener, Array<CustomValueResponseData>::class.java)
    }

    /**
     * PUT with EmptyBody to notification/definitions/advertisement; nothing is sent besides the
     * empty body.
     */
    fun acceptAdvertisement(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, requestListener: EdenredRequestListener<Void>) {

        val path = initUrl(NOTIFICATION_PATH_PART, DEFINITIONS_PATH_PART, ADVERTISEMENT_PATH_PART).toString()

        startRequest(context, webRequest, path, Request.Method.PUT, EmptyBody(), EmptyBody::class.java, requestListener, Void::class.java)
    }

    /**
     * PUT to customer/device/update with the device id data as body; no payload is declared back.
     */
    fun updateDeviceId(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, deviceIdRequestData: UpdateDeviceIdRequestData, requestListener: EdenredRequestListener<Void>) {

        val path = initUrl(CUSTOMER_PATH_PART, DEVICE_PATH_PART, UPDATE_DEVICE_PATH_PART).toString()

        startRequest(context, webRequest, path, Request.Method.PUT, deviceIdRequestData, UpdateDeviceIdRequestData::class.java, requestListener, Void::class.java)
    }

    /**
     * GET mygon/encryptedToken; the reply is mapped to EncryptedTokenResponseData.
     */
    fun getEncryptedToken(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, requestListener: EdenredRequestListener<EncryptedTokenResponseData>): IRequestBuilder<EdenredWebRequest> {

        val path = initUrl(MYGON_PATH_PART, ENCRYPTED_TOKEN_PATH_PART).toString()

        return startRequest(context, webRequest, path, Request.Method.GET, requestListener, EncryptedTokenResponseData::class.java)
    }

    /**
     * Returns only a URL string built from notification, points, image. It sits under the
     * notification segment, unlike getMedalImage, which sits under gamification.
     */
    fun getPointsImage(): String {

        return initUrl(NOTIFICATION_PATH_PART, POINTS_PATH_PART, IMAGE_PATH_PART).toString()
    }

    /**
     * GET gamification/customerPoints/lastLogin; it shares its first two segments with
     * getCustomerPoints and goes one level deeper.
     */
    fun lastLogin(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, requestListener: EdenredRequestListener<LastLoginResponseData>): IRequestBuilder<EdenredWebRequest> {

        val path = initUrl(GAMIFICATION_PATH_PART, CUSTOMER_POINTS_PATH_PART, LAST_LOGIN_PATH_PART).toString()

        return startRequest(context, webRequest, path, Request.Method.GET, requestListener, LastLoginResponseData::class.java)
    }

    /**
     * GET gamification/customerPoints, mapped to CustomerPointsResponseData.
     */
    fun getCustomerPoints(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, requestListener: EdenredRequestListener<CustomerPointsResponseData>): IRequestBuilder<EdenredWebRequest> {

        val path = initUrl(GAMIFICATION_PATH_PART, CUSTOMER_POINTS_PATH_PART).toString()

        return startRequest(context, webRequest, path, Request.Method.GET, requestListener, CustomerPointsResponseData::class.java)
    }

    /**
     * Builds gamification/medals/image and adds medalEnum under MEDAL_ENUM_QUERY_PARAM before
     * toString, so the value ends up in the returned string. A null medalEnum is handed to
     * addQueryParam as it is.
     */
    fun getMedalImage(medalEnum: String?): String {

        val url = initUrl(GAMIFICATION_PATH_PART, MEDALS_PATH_PART, IMAGE_PATH_PART)

        url.addQueryParam(MEDAL_ENUM_QUERY_PARAM, medalEnum)

        return url.toString()
    }

    /**
     * GET gamification/medals, returned as a raw JSONObject like getAuthPopups.
     */
    fun getCustomerMedals(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, requestListener: EdenredRequestListener<JSONObject>): IRequestBuilder<EdenredWebRequest> {

        val path = initUrl(GAMIFICATION_PATH_PART, MEDALS_PATH_PART).toString()

        return startRequest(context, webRequest, path, Request.Method.GET, requestListener, JSONObject::class.java)
    }

    /**
     * PUT with EmptyBody to the logout segment alone; no response payload is declared and the
     * builder is dropped.
     */
    fun logout(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, requestListener: EdenredRequestListener<Void>) {

        val path = initUrl(LOGOUT_PATH_PART).toString()

        startRequest(context, webRequest, path, Request.Method.PUT, EmptyBody(), EmptyBody::class.java, requestListener, Void::class.java)
    }

    /**
     * GET restaurant/categories, mapped to RestaurantCategoriesResponseData from the mygon
     * entities package.
     */
    fun getRestaurantCategories(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, requestListener: EdenredRequestListener<RestaurantCategoriesResponseData>): IRequestBuilder<EdenredWebRequest> {

        val path = initUrl(RESTAURANT_PATH_PART, CATEGORIES_PATH_PART).toString()

        return startRequest(context, webRequest, path, Request.Method.GET, requestListener, RestaurantCategoriesResponseData::class.java)
    }

    /**
     * POST that starts phone validation at customer/requestValidationPhoneNumber; the process data
     * returned is the same type the resend call returns.
     */
    fun requestValidationPhoneNumber(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, validationPhoneNumberRequestData: ValidationPhoneNumberRequestData, requestListener: EdenredRequestListener<ValidationPhoneNumberProcessResponseData>) {

        val path = initUrl(CUSTOMER_PATH_PART, VALIDATION_PHONE_NUMBER_PATH_PART).toString()

        startRequest(context, webRequest, path, Request.Method.POST, validationPhoneNumberRequestData, ValidationPhoneNumberRequestData::class.java, requestListener, ValidationPhoneNumberProcessResponseData::class.java)
    }

    /**
     * Resend uses PUT, not POST, to customer/resendToken. It has its own request type but the same
     * response type as requestValidationPhoneNumber.
     */
    fun requestValidationPhoneNumberResendToken(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, validationPhoneNumberRequestData: ValidationPhoneNumberResendTokenRequestData, requestListener: EdenredRequestListener<ValidationPhoneNumberProcessResponseData>) {

        val path = initUrl(CUSTOMER_PATH_PART, VALIDATION_PHONE_NUMBER_RESEND_TOKEN_PATH_PART).toString()

        startRequest(context, webRequest, path, Request.Method.PUT, validationPhoneNumberRequestData, ValidationPhoneNumberResendTokenRequestData::class.java, requestListener, ValidationPhoneNumberProcessResponseData::class.java)
    }

    /**
     * POST of the challenge data to customer/validationPhoneNumber; no payload is declared back.
     */
    fun requestValidationPhoneNumberChallenge(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, validationPhoneNumberChallengeRequestData: ValidationPhoneNumberChallengeRequestData, requestListener: EdenredRequestListener<Void>) {

        val path = initUrl(CUSTOMER_PATH_PART, VALIDATION_PHONE_NUMBER_CHALLENGE_PATH_PART).toString()

        startRequest(context, webRequest, path, Request.Method.POST, validationPhoneNumberChallengeRequestData, ValidationPhoneNumberChallengeRequestData::class.java, requestListener, Void::class.java)
    }

    /**
     * GET customer/check/initialActions, mapped as an array. The builder that startRequest returns
     * is dropped, so the caller cannot hold on to it.
     */
    fun checkInitialActions(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, requestListener: EdenredRequestListener<Array<InitialActionsResponseData>>) {

        val path = initUrl(CUSTOMER_PATH_PART, CHECK_PATH_PART, INITIAL_ACTIONS_PATH_PART).toString()

        startRequest(context, webRequest, path, Request.Method.GET, requestListener, Array<InitialActionsResponseData>::class.java)
    }

    /**
     * Path is card, id, wallet, topups, and the WalletMovementsQueryStringArgs are attached before
     * the string is built. getWalletMovements uses the same query type.
     */
    fun getRecharges(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, id: String, queryStringArgs: WalletMovementsQueryStringArgs, requestListener: EdenredRequestListener<WalletRechargeResponseData>): IRequestBuilder<EdenredWebRequest> {

        val path = initUrl(CARD_PATH_PART, id, WALLET_PATH_PART, TOPUPS_PATH_PART)

        path.addQueryStringArgs(queryStringArgs)

        return startRequest(context, webRequest, path.toString(), Request.Method.GET, requestListener, WalletRechargeResponseData::class.java)
    }

    /**
     * Same pattern as getRecharges but ending in movements; id 3 gives card, 3, wallet, movements
     * plus the query args.
     */
    fun getWalletMovements(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, id: String, queryParams: WalletMovementsQueryStringArgs, requestListener: EdenredRequestListener<WalletMovementsListResponseData>): IRequestBuilder<EdenredWebRequest> {

        val path = initUrl(CARD_PATH_PART, id, WALLET_PATH_PART, MOVEMENTS_PATH_PART)

        path.addQueryStringArgs(queryParams)

        return startRequest(context, webRequest, path.toString(), Request.Method.GET, requestListener, WalletMovementsListResponseData::class.java)
    }

    /**
     * A single affiliates segment plus query args from AffiliatesQueryStringArgs, added before
     * toString.
     */
    fun requestCustomerAffiliates(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, affiliatesQueryStringArgs: AffiliatesQueryStringArgs, requestListener: EdenredRequestListener<AffiliatesResponseData>): IRequestBuilder<EdenredWebRequest> {

        val path = initUrl(AFFILIATES_PATH_PART)

        path.addQueryStringArgs(affiliatesQueryStringArgs)

        return startRequest(context, webRequest, path.toString(), Request.Method.GET, requestListener, AffiliatesResponseData::class.java)
    }

    /**
     * The path starts with cardId itself, then paymentProfile and the profile id; card 9 and id 2
     * give 9, paymentProfile, 2. The PUT sends the profile data and declares no payload back.
     */
    fun putRequestCustomerPaymentProfile(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, cardId: String, id: String, requestData: PaymentProfileRequestData, requestListener: EdenredRequestListener<Void>) {

        val path = initUrl(cardId, PAYMENT_PROFILE_PATH_PART, id).toString()

        startRequest(context, webRequest, path, Request.Method.PUT, requestData, PaymentProfileRequestData::class.java, requestListener, Void::class.java)
    }

    /**
     * GET on cardId/paymentProfile with query args added before toString. No profile id appears in
     * the path, unlike the PUT and DELETE.
     */
    fun getRequestCustomerPaymentProfile(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, cardId: String, queryStringArgs: PaymentProfileQueryStringArgs, requestListener: EdenredRequestListener<PaymentProfileResponseData>): IRequestBuilder<EdenredWebRequest> {

        val path = initUrl(cardId, PAYMENT_PROFILE_PATH_PART)

        path.addQueryStringArgs(queryStringArgs)

        return startRequest(context, webRequest, path.toString(), Request.Method.GET, requestListener, PaymentProfileResponseData::class.java)
    }

    /**
     * DELETE on the same path that putRequestCustomerPaymentProfile writes to, with no body.
     * Unlike the PUT, the builder is returned.
     */
    fun deleteRequestCustomerPaymentProfile(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, cardId: String, id: String, requestListener: EdenredRequestListener<Void>): IRequestBuilder<EdenredWebRequest> {

        val path = initUrl(cardId, PAYMENT_PROFILE_PATH_PART, id).toString()

        return startRequest(context, webRequest, path, Request.Method.DELETE, requestListener, Void::class.java)
    }

    /**
     * PUT customer/execute/initialAction with the action data as body. It uses the singular
     * segment, while checkInitialActions reads the plural one.
     */
    fun executeInitialActions(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, initialActionsRequestData: InitialActionsRequestData, requestListener: EdenredRequestListener<Void>) {

        val path = initUrl(CUSTOMER_PATH_PART, EXECUTE_PATH_PART, INITIAL_ACTION_PATH_PART).toString()

        startRequest(context, webRequest, path, Request.Method.PUT, initialActionsRequestData, InitialActionsRequestData::class.java, requestListener, Void::class.java)
    }

    /**
     * Builds card, cardId, wallet, payment, paymentId, receipt. authenticationToken is then added
     * to the query string under the key Authorization. No request is started and no startRequest
     * headers apply, so the returned string itself carries the token.
     */
    fun getWalletPaymentReceiptUrl(cardId: String, paymentId: String): String {

        val url = initUrl(CARD_PATH_PART, cardId, WALLET_PATH_PART, PAYMENT_PATH_PART, paymentId, RECEIPT_PATH_PART)

        url.addQueryParam("Authorization", authenticationToken)

        return url.toString()
    }
}
