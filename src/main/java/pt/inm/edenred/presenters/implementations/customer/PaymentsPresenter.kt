/*
 * Connects payment requests for a card to the interactor and back. Each request method passes its
 * arguments unchanged to getInteractor(), and each on...Success override passes the interactor's
 * result unchanged to the presenter listener. The class is both the IPaymentsPresenter the caller
 * uses and the IPaymentsInteractorListener that receives results, so data goes from caller to
 * presenter to interactor, then back through presenter to listener. Only
 * getWalletPaymentReceiptUrl returns its value directly instead of through a callback.
 */
package pt.inm.edenred.presenters.implementations.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.DeletePaymentProfileQueryStringArgs
import pt.inm.edenred.http.edenred.entities.request.PaymentData
import pt.inm.edenred.http.edenred.entities.request.PaymentProfileQueryStringArgs
import pt.inm.edenred.http.edenred.entities.request.PaymentProfileRequestData
import pt.inm.edenred.http.edenred.entities.request.PaymentRequestData
import pt.inm.edenred.http.edenred.entities.request.PaymentResendTokenData
import pt.inm.edenred.http.edenred.entities.response.PaymentProfileResponseData
import pt.inm.edenred.http.edenred.entities.response.PaymentRequestResponseData
import pt.inm.edenred.http.edenred.entities.response.PaymentResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.customer.IPaymentsInteractor
import pt.inm.edenred.interactors.listeners.customer.IPaymentsInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.customer.IPaymentsPresenter
import pt.inm.edenred.presenters.listeners.customer.IPaymentsPresenterListener

/**
 * The constructor arguments go straight to BasePresenter. The class declares no fields of its own;
 * it reaches the interactor and the listener only through the inherited getInteractor() and
 * getPresenterListener().
 */
class PaymentsPresenter(presenterListener: IPaymentsPresenterListener, requestContextGroup: String) :
    BasePresenter<
            IPaymentsPresenterListener,
            IPaymentsInteractorListener,
            IPaymentsInteractor>(presenterListener, requestContextGroup),
    IPaymentsPresenter,
    IPaymentsInteractorListener {

    /**
     * Passes this presenter to the component's inject overload. Because the static type is
     * PaymentsPresenter, Kotlin chooses the overload declared for that exact type.
     */
    override fun injectDependencies(component: InteractorComponent) =
        component.inject(this)

    /**
     * With an expression body, the return type is whatever the interactor's call returns. The
     * result of the request reaches the listener later, through onPostRequestPaymentSuccess. A
     * null requestConfig is passed on as is.
     */
    override fun postRequestPayment(
        cardId: String,
        requestData: PaymentRequestData,
        requestConfig: RequestConfig?
    ) = getInteractor().postRequestPayment(cardId, requestData, requestConfig)

    override fun postPayment(
        cardId: String,
        requestData: PaymentData,
        requestConfig: RequestConfig?
    ) = getInteractor().postPayment(cardId, requestData, requestConfig)

    override fun resendPaymentToken(
        cardId: String,
        requestData: PaymentResendTokenData,
        requestConfig: RequestConfig?
    ) = getInteractor().resendPaymentToken(cardId, requestData, requestConfig)

    override fun putRequestPaymentProfile(
        cardId: String,
        id: String,
        requestData: PaymentProfileRequestData,
        requestConfig: RequestConfig?
    ) = getInteractor().putRequestPaymentProfile(cardId, id, requestData, requestConfig)

    override fun getRequestPaymentProfile(
        cardId: String,
        queryStringArgs: PaymentProfileQueryStringArgs,
        requestConfig: RequestConfig?
    ) = getInteractor().getRequestPaymentProfile(cardId, queryStringArgs, requestConfig)

    override fun deleteRequestPaymentProfile(
        cardId: String,
        id: String,
        queryStringArgs: DeletePaymentProfileQueryStringArgs,
        requestConfig: RequestConfig?
    ) = getInteractor().deleteRequestPaymentProfile(cardId, id, queryStringArgs, requestConfig)

    /**
     * This call is synchronous, unlike the others: the URL string comes straight back from the
     * interactor and no success callback follows.
     */
    override fun getWalletPaymentReceiptUrl(
        cardId: String,
        paymentId: String
    ): String = getInteractor().getWalletPaymentReceiptUrl(cardId, paymentId)

    /**
     * The response data is nullable and is forwarded untouched, so the listener receives null
     * whenever the interactor reports null.
     */
    override fun onPostRequestPaymentSuccess(responseData: PaymentRequestResponseData?) =
        getPresenterListener().onPostRequestPaymentSuccess(responseData)

    override fun onPostPaymentSuccess(responseData: PaymentResponseData?) =
        getPresenterListener().onPostPaymentSuccess(responseData)

    override fun onResendPaymentTokenSuccess(responseData: PaymentRequestResponseData?) =
        getPresenterListener().onResendPaymentTokenSuccess(responseData)

    /**
     * Put and delete successes carry no payload; the listener only learns that the call finished.
     */
    override fun onPutRequestPaymentProfileSuccess() =
        getPresenterListener().onPutRequestPaymentProfileSuccess()

    override fun onGetRequestPaymentProfileSuccess(responseData: PaymentProfileResponseData?) =
        getPresenterListener().onGetRequestPaymentProfileSuccess(responseData)

    override fun onDeleteRequestPaymentProfileSuccess() =
        getPresenterListener().onDeleteRequestPaymentProfileSuccess()

    override fun getInteractorListener() = this
}
