/*
 * Sends the login and password-management requests, each in the same two steps inherited from
 * EdenredBaseWebRequests. First, initUrl builds the URL from a path part kept in the companion
 * object. Then startRequest sends the request data with a method code, the request data's class,
 * the listener and the expected response class. The two login calls also pass a response validator
 * and expect LoginResponseData; the four password and email calls expect Void and pass no
 * validator. The class holds no fields of its own.
 */
package pt.inm.edenred.http.edenred.webrequests

import pt.inm.edenred.http.callbacks.EdenredResponseValidator
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.EdenredWebRequestsContainer
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.LoginRequestData
import pt.inm.edenred.http.edenred.entities.request.NewPasswordRequestData
import pt.inm.edenred.http.edenred.entities.request.RenewPasswordRequestData
import pt.inm.edenred.http.edenred.entities.request.ResendEmailValidationRequestData
import pt.inm.edenred.http.edenred.entities.request.ResendRenewPasswordRequestData
import pt.inm.edenred.http.edenred.entities.response.LoginResponseData
import pt.inm.edenred.http.edenred.interfaces.IEdenredWebRequestsContext
import pt.inm.edenred.http.edenred.webrequests.base.EdenredBaseWebRequests

class AuthenticationWebRequests(endPoint: String,
                                webRequestsContainer: EdenredWebRequestsContainer) :
    EdenredBaseWebRequests(endPoint, webRequestsContainer) {

    /**
     * Sends the login data to the default path part and hands the responseValidator to
     * startRequest with the listener, which receives a LoginResponseData. Nothing is returned to
     * the caller.
     */
    fun login(context: IEdenredWebRequestsContext,
              webRequest: EdenredWebRequest,
              loginRequestData: LoginRequestData,
              requestListener: EdenredRequestListener<LoginResponseData>,
              responseValidator: EdenredResponseValidator) {


        val urlBuilder= initUrl(DEFAULT_PATH_PART)

        // 1 is the request method code for sending the login data
        startRequest(context,
            webRequest, urlBuilder.toString(),
            1, loginRequestData,
            LoginRequestData::class.java,
            requestListener,
            LoginResponseData::class.java, responseValidator)

    }

    /**
     * Matches login in body class, method code 1, response type and validator. Only the path part
     * differs, pin instead of default, so both logins share the same request and response shapes.
     */
    fun loginWithPin(context: IEdenredWebRequestsContext,
              webRequest: EdenredWebRequest,
              loginRequestData: LoginRequestData,
              requestListener: EdenredRequestListener<LoginResponseData>,
              responseValidator: EdenredResponseValidator) {


        val urlBuilder= initUrl(PIN_PATH_PART)

        startRequest(context,
            webRequest, urlBuilder.toString(),
            1, loginRequestData,
            LoginRequestData::class.java,
            requestListener,
            LoginResponseData::class.java, responseValidator)

    }

    /**
     * Sends the renew data to the renewpassword path. The Void response class matches the
     * listener's Void type, and this overload of startRequest takes no response validator.
     */
    fun renewPassword(context: IEdenredWebRequestsContext,
                      webRequest: EdenredWebRequest,
                      renewPasswordRequestData: RenewPasswordRequestData,
                      requestListener: EdenredRequestListener<Void>) {


        val urlBuilder= initUrl(RENEW_PASSWORD_PATH_PART)

        // 2 is the request method code used by the password requests
        startRequest(context,
            webRequest, urlBuilder.toString(),
            2, renewPasswordRequestData,
            RenewPasswordRequestData::class.java,
            requestListener,
            Void::class.java)

    }

    /**
     * Works like renewPassword, but sends NewPasswordRequestData to the newpassword path with the
     * same code 2 and Void response.
     */
    fun newPassword(context: IEdenredWebRequestsContext,
                      webRequest: EdenredWebRequest,
                      newPasswordRequestData: NewPasswordRequestData,
                      requestListener: EdenredRequestListener<Void>) {


        val urlBuilder= initUrl(NEW_PASSWORD_PATH_PART)

        startRequest(context,
            webRequest, urlBuilder.toString(),
            2, newPasswordRequestData,
            NewPasswordRequestData::class.java,
            requestListener,
            Void::class.java)

    }

    /**
     * Has the same shape as the other password calls: code 2, no validator and a Void response,
     * sent to the resendrenewpassword path.
     */
    fun resendRenewPassword(context: IEdenredWebRequestsContext,
                      webRequest: EdenredWebRequest,
                      resendRenewPasswordRequestData: ResendRenewPasswordRequestData,
                      requestListener: EdenredRequestListener<Void>) {


        val urlBuilder= initUrl(RESEND_RENEW_PASSWORD_PATH_PART)

        startRequest(context,
            webRequest, urlBuilder.toString(),
            2, resendRenewPasswordRequestData,
            ResendRenewPasswordRequestData::class.java,
            requestListener,
            Void::class.java)

    }

    /**
     * Shares code 2 with the password calls even though it asks for an email validation to be
     * resent, so a change to that code for one of them needs checking against the other.
     */
    fun resendEmailValidation(context: IEdenredWebRequestsContext,
                            webRequest: EdenredWebRequest,
                            resendEmailValidationRequestData: ResendEmailValidationRequestData,
                            requestListener: EdenredRequestListener<Void>) {


        val urlBuilder= initUrl(RESEND_EMAIL_VALIDATION)

        startRequest(context,
            webRequest, urlBuilder.toString(),
            2, resendEmailValidationRequestData,
            ResendEmailValidationRequestData::class.java,
            requestListener,
            Void::class.java)

    }


    /**
     * Each constant is the path part for exactly one method above, and each method uses exactly
     * one of them.
     */
    companion object {
        private const val DEFAULT_PATH_PART = "default"

        private const val RENEW_PASSWORD_PATH_PART = "renewpassword"
        private const val NEW_PASSWORD_PATH_PART = "newpassword"
        private const val RESEND_RENEW_PASSWORD_PATH_PART = "resendrenewpassword"
        private const val RESEND_EMAIL_VALIDATION = "resendemailvalidation"
        private const val PIN_PATH_PART = "pin"
    }
}
