/*
 * Declares the presenter contract for common questions requested by category, binding
 * IBasePresenter to the matching presenter listener, interactor listener and interactor types.
 */
package pt.inm.edenred.presenters.interfaces.commonQuestion

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.commonQuestion.ICommonQuestionByCategoryInteractor
import pt.inm.edenred.interactors.listeners.commonQuestion.ICommonQuestionByCategoryInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.commonQuestion.ICommonQuestionByCategoryPresenterListener

interface ICommonQuestionByCategoryPresenter : IBasePresenter<ICommonQuestionByCategoryPresenterListener, ICommonQuestionByCategoryInteractorListener, ICommonQuestionByCategoryInteractor> {
    /**
     * categoryId is required and non-null, while requestConfig defaults to null when omitted.
     */
    fun requestCommonQuestionByCategory(categoryId: String, requestConfig: RequestConfig? = null)
}
