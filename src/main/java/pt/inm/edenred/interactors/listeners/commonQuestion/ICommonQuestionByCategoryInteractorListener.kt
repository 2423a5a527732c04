/*
 * Adds to IInteractorListener one callback whose argument is a non-null array of non-null
 * ContentCommonQuestionModelResponseData items, so implementers need no null checks.
 */
package pt.inm.edenred.interactors.listeners.commonQuestion

import pt.inm.edenred.http.edenred.entities.response.ContentCommonQuestionModelResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface ICommonQuestionByCategoryInteractorListener : IInteractorListener {
    fun onRequestCommonQuestionByCategorySuccess(contentCommonQuestionModelResponseData: Array<ContentCommonQuestionModelResponseData>)
}
