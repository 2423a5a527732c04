/*
 * Contract for requesting common questions without a category id; requestConfig has no default
 * here, so callers must pass it, even as null.
 */
package pt.inm.edenred.interactors.interfaces.commonQuestion

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.commonQuestion.ICommonQuestionInteractorListener

interface ICommonQuestionInteractor : IBaseInteractor<ICommonQuestionInteractorListener> {
    fun requestCommonQuestion(requestConfig: RequestConfig?)
}
