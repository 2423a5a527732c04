/*
 * Declares the presenter contract for the AgreeRecNews step, tying IBasePresenter to its own
 * presenter listener, interactor listener and interactor.
 */
package pt.inm.edenred.presenters.interfaces.register

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.register.IAgreeRecNewsInteractor
import pt.inm.edenred.interactors.listeners.register.IAgreeRecNewsInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.register.IAgreeRecNewsPresenterListener

interface IAgreeRecNewsPresenter : IBasePresenter<IAgreeRecNewsPresenterListener, IAgreeRecNewsInteractorListener, IAgreeRecNewsInteractor> {
    /**
     * agreeRecNews arrives as a plain String; requestConfig may be omitted and is then null.
     */
    fun applyAgreeRecNews(agreeRecNews: String, requestConfig: RequestConfig? = null)
}
