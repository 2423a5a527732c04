/*
 * Contract for requesting the common questions of one category, identified by a String categoryId.
 */
package pt.inm.edenred.interactors.interfaces.commonQuestion

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.commonQuestion.ICommonQuestionByCategoryInteractorListener

interface ICommonQuestionByCategoryInteractor : IBaseInteractor<ICommonQuestionByCategoryInteractorListener> {
    /**
     * requestConfig defaults to null, so callers may omit it; overrides inherit this default and
     * cannot redeclare it.
     */
    fun requestCommonQuestionByCategory(categoryId: String, requestConfig: RequestConfig? = null)
}
