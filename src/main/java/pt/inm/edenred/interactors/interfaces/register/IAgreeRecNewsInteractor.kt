/*
 * Declares the interactor contract for applying a news-agreement choice.
 */
package pt.inm.edenred.interactors.interfaces.register

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.register.IAgreeRecNewsInteractorListener

interface IAgreeRecNewsInteractor : IBaseInteractor<IAgreeRecNewsInteractorListener> {
    /**
     * The choice is passed as a String. requestConfig has no default, so callers must pass it,
     * even if null.
     */
    fun applyAgreeRecNews(agreeRecNews: String, requestConfig: RequestConfig?)
}
