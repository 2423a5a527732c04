/*
 * Declares the contract that applies onboarding with only an optional request config.
 */
package pt.inm.edenred.interactors.interfaces.register

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.register.IOnBoardingInteractorListener

interface IOnBoardingInteractor : IBaseInteractor<IOnBoardingInteractorListener> {
    /**
     * Callers may omit the config, and overriding implementations inherit the null default.
     */
    fun applyOnBoarding(requestConfig: RequestConfig? = null)
}
