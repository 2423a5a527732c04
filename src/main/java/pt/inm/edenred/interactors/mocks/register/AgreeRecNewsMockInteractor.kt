/*
 * Mocks acceptance of the news agreement and also defines customerResponseData, the sample
 * customer that AddAdditionalCustomerInformationMockInteractor reuses from the same package.
 * applyAgreeRecNews delivers that sample through interactorListener once executeWithDelay runs the
 * callback; no failure path exists here. The sample's status fields, REGISTERED and VALIDATED,
 * differ from those of the onboarding mock's customer.
 */
package pt.inm.edenred.interactors.mocks.register

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.interactors.interfaces.register.IAgreeRecNewsInteractor
import pt.inm.edenred.interactors.listeners.register.IAgreeRecNewsInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class AgreeRecNewsMockInteractor : MockInteractor<IAgreeRecNewsInteractorListener>(), IAgreeRecNewsInteractor {

    override fun applyAgreeRecNews(agreeRecNews: String, requestConfig: RequestConfig?) {
        // Reading customerResponseData inside the lambda builds the customer only when the delayed
        // callback executes, not when applyAgreeRecNews is called.
        executeWithDelay({ interactorListener.onApplyAgreeRecNewsSuccess(customerResponseData) }, requestConfig = requestConfig)

    }

}

// Sample customer shared by the register mocks; a new instance is built on every access
val customerResponseData: CustomerResponseData
    get() = CustomerResponseData(id = 0,
            name = "ana",
            regVersion = 0,
            birthDateAsString = null,
            workPostalCode = "2345543",
            residencePostalCode = "2134432",
            emailStatus = "VALIDATED",
            cellPhoneNumber = "2323223",
            gender = null,
            registerStatus = "REGISTERED",
            latCoordinateWork = "40.6549828",
            lngCoordinateWork = "-7.894119899999999",
            latCoordinateResidence = "38.8038561",
            lngCoordinateResidence = "-9.1871551",
            email = "user.one@mail.example",
            nif = null,
            newEmail = null,
            passwordStatus = null)
