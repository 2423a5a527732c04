/*
 * Adds to IInteractorListener one callback that hands implementers a non-null array of non-null
 * CommonQuestionCategoryResponseData items.
 */
package pt.inm.edenred.interactors.listeners.commonQuestion

import pt.inm.edenred.http.edenred.entities.response.CommonQuestionCategoryResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface ICommonQuestionInteractorListener : IInteractorListener {
    fun onRequestCommonQuestionSuccess(listContactItemModel: Array<CommonQuestionCategoryResponseData>)
}
