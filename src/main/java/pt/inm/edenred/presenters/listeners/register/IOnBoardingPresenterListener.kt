/*
 * Callback contract delivering the CustomerResponseData once the onboarding request succeeds.
 */
package pt.inm.edenred.presenters.listeners.register

import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IOnBoardingPresenterListener : IPresenterListener {
    fun onApplyOnBoardingSuccess(customerResponseData: CustomerResponseData)
}
