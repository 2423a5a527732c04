/*
 * Declares the presenter contract for requesting common questions with no category argument,
 * binding IBasePresenter to its presenter listener, interactor listener and interactor types.
 */
package pt.inm.edenred.presenters.interfaces.commonQuestion

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.commonQuestion.ICommonQuestionInteractor
import pt.inm.edenred.interactors.listeners.commonQuestion.ICommonQuestionInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.commonQuestion.ICommonQuestionPresenterListener

interface ICommonQuestionPresenter : IBasePresenter<ICommonQuestionPresenterListener, ICommonQuestionInteractorListener, ICommonQuestionInteractor> {
    /**
     * The only parameter is optional, so a call with no arguments is valid.
     */
    fun requestCommonQuestion(requestConfig: RequestConfig? = null)
}
