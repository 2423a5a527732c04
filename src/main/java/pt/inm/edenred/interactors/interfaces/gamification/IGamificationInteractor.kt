package pt.inm.edenred.interactors.interfaces.gamification

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.gamification.IGamificationInteractorListener

/**
 * Gamification calls reporting through IGamificationInteractorListener, except requestMedalImage,
 * which returns its String directly to the caller.
 */
interface IGamificationInteractor : IBaseInteractor<IGamificationInteractorListener> {

    /**
     * Requests the customer medals.
     *
     * @param requestConfig The request configuration.
     */
    fun requestCustomerMedals(requestConfig: RequestConfig?)

    /**
     * Requests the customer points.
     *
     * @param requestConfig The request configuration.
     */
    fun requestCustomerPoints(requestConfig: RequestConfig?)

    /**
     * Requests the last login.
     *
     * @param requestConfig The request configuration.
     */
    fun requestLastLogin(requestConfig: RequestConfig?)

    /**
     * Requests the medal image.
     *
     * @param requestConfig The request configuration.
     * @param medalEnum The medal enum.
     */
    fun requestMedalImage(requestConfig: RequestConfig?, medalEnum: String?): String

}
