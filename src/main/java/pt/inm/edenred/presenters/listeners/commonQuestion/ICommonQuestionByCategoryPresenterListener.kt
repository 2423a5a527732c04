/*
 * Success callback that delivers an array of ContentCommonQuestionModelResponseData; it has no
 * default body, so every implementer must provide it alongside the inherited presenter callbacks.
 */
package pt.inm.edenred.presenters.listeners.commonQuestion

import pt.inm.edenred.http.edenred.entities.response.ContentCommonQuestionModelResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface ICommonQuestionByCategoryPresenterListener : IPresenterListener {
    open fun onRequestCommonQuestionByCategorySuccess(contentCommonQuestionModelResponseData: Array<ContentCommonQuestionModelResponseData>)
}
