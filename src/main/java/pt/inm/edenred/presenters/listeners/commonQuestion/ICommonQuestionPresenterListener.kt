/*
 * Success callback that delivers an array of CommonQuestionCategoryResponseData; it has no default
 * body, so every implementer must define it alongside the inherited callbacks.
 */
package pt.inm.edenred.presenters.listeners.commonQuestion

import pt.inm.edenred.http.edenred.entities.response.CommonQuestionCategoryResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface ICommonQuestionPresenterListener : IPresenterListener {
    open fun onRequestCommonQuestionSuccess(listContactItemModel: Array<CommonQuestionCategoryResponseData>)
}
