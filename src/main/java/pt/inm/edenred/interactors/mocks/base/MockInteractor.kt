package pt.inm.edenred.interactors.mocks.base

import android.os.Handler
import android.os.Looper
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EMAIL_STATUS_VALIDATED
import pt.inm.edenred.http.edenred.GENDER_FEMALE
import pt.inm.edenred.http.edenred.PASSWORD_STATUS_DEFINED
import pt.inm.edenred.http.edenred.REGISTER_STATUS_REGISTERED
import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.http.edenred.entities.response.LoginResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * Base of the mock flavour's interactors: each answers after a short delay on the main thread,
 * showing and hiding the loader as a request would, with data of a registered customer.
 */
abstract class MockInteractor<IL : IInteractorListener> : IBaseInteractor<IL> {

    companion object {
        private const val MOCK_DELAY_MILLIS = 500L
    }

    override lateinit var interactorListener: IL
    override var requestContextGroup: String? = null

    private val handler = Handler(Looper.getMainLooper())

    /**
     * The signed-in customer of the mock flavour.
     */
    protected val loginResponseData: LoginResponseData
        get() = LoginResponseData("Ana Exemplo", "mock-token", true, getCustomerResponseData())

    protected fun getCustomerResponseData(): CustomerResponseData = CustomerResponseData(
        id = 1,
        name = "Ana Exemplo",
        regVersion = 1,
        birthDateAsString = null,
        workPostalCode = "1000-001",
        residencePostalCode = "1000-001",
        emailStatus = EMAIL_STATUS_VALIDATED,
        gender = GENDER_FEMALE,
        registerStatus = REGISTER_STATUS_REGISTERED,
        email = "ana@company.example",
        passwordStatus = PASSWORD_STATUS_DEFINED
    )

    /**
     * Runs onSuccess after the delay (in milliseconds), with the loader (and root view) handled as
     * the request config asks.
     */
    protected fun executeWithDelay(onSuccess: () -> Unit, delayTime: Long = MOCK_DELAY_MILLIS, requestConfig: RequestConfig? = null) {
        val config = requestConfig ?: RequestConfig()
        if (config.showLoader) interactorListener.showLoader()
        if (config.hideRootView) interactorListener.hideRootView(config)
        handler.postDelayed({
            if (config.showLoader) interactorListener.hideLoader()
            if (config.hideRootView) interactorListener.showRootView(config)
            onSuccess()
        }, delayTime)
    }

    override fun cancelAllRunningRequests() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Mock requests never fail, so there is nothing to retry.
     */
    override fun retryFailedRequests() {}
}
