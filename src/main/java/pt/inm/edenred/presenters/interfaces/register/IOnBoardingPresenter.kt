/*
 * Declares the presenter contract for the onboarding step, typed through IBasePresenter to its own
 * listeners and interactor.
 */
package pt.inm.edenred.presenters.interfaces.register

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.register.IOnBoardingInteractor
import pt.inm.edenred.interactors.listeners.register.IOnBoardingInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.register.IOnBoardingPresenterListener

interface IOnBoardingPresenter : IBasePresenter<IOnBoardingPresenterListener, IOnBoardingInteractorListener, IOnBoardingInteractor> {
    /**
     * Takes no payload beyond an optional requestConfig, which defaults to null.
     */
    fun applyOnBoarding(requestConfig: RequestConfig? = null)
}
