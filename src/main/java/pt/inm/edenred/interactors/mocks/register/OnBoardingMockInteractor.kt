/*
 * Mocks the onboarding step: applyOnBoarding reports success through interactorListener via
 * executeWithDelay, passing a customer built by the private getUser rather than the shared
 * customerResponseData sample.
 */
package pt.inm.edenred.interactors.mocks.register

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.interactors.interfaces.register.IOnBoardingInteractor
import pt.inm.edenred.interactors.listeners.register.IOnBoardingInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class OnBoardingMockInteractor : MockInteractor<IOnBoardingInteractorListener>(), IOnBoardingInteractor {
    override fun applyOnBoarding(requestConfig: RequestConfig?) {
        // getUser runs inside the callback, so the customer is created when the delayed success
        // fires.
        executeWithDelay({ interactorListener.onApplyOnBoardingSuccess(getUser()) }, requestConfig = requestConfig)
    }

    /**
     * Returns a new instance on each call; registerStatus CREDENTIALS_CREATED, emailStatus
     * WAIT_VALIDATION and passwordStatus NONE differ from the shared sample's REGISTERED,
     * VALIDATED and null, so screens reading these fields see another state.
     */
    private fun getUser(): CustomerResponseData =
            CustomerResponseData(id = 10,
                    name = "ana costa",
                    workPostalCode = "2795085",
                    residencePostalCode = "2795085",
                    cellPhoneNumber = "123456",
                    gender = "MALE",
                    emailStatus = "WAIT_VALIDATION",
                    regVersion = 10,
                    birthDateAsString = null,
                    registerStatus = "CREDENTIALS_CREATED",
                    latCoordinateWork = "40.6549828",
                    lngCoordinateWork = "-7.894119899999999",
                    latCoordinateResidence = "38.8038561",
                    lngCoordinateResidence = "-9.1871551",
                    email = "user.two@mail.example",
                    nif = null,
                    newEmail = null,
                    passwordStatus = "NONE")
}
