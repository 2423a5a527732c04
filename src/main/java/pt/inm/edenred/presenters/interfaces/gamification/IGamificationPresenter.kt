/*
 * Declares a presenter contract with three request methods that return nothing and one,
 * requestMedalImage, that hands back a String.
 */
package pt.inm.edenred.presenters.interfaces.gamification

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.gamification.IGamificationInteractor
import pt.inm.edenred.interactors.listeners.gamification.IGamificationInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.gamification.IGamificationPresenterListener

interface IGamificationPresenter : IBasePresenter<IGamificationPresenterListener, IGamificationInteractorListener, IGamificationInteractor> {
    fun requestCustomerMedals(requestConfig: RequestConfig?)
    fun requestCustomerPoints(requestConfig: RequestConfig?)
    fun requestLastLogin(requestConfig: RequestConfig?)
    /**
     * Both arguments are nullable, so implementers must decide what String to return when either
     * is null.
     */
    fun requestMedalImage(requestConfig: RequestConfig?, medalEnum: String?) : String
}
