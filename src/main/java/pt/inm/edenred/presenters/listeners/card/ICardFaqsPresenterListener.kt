/*
 * Success callback that delivers card FAQ entries as an array of CardCommonQuestionResponseData;
 * it has no default body, so every implementer must define it.
 */
package pt.inm.edenred.presenters.listeners.card

import pt.inm.edenred.http.edenred.entities.response.cards.CardCommonQuestionResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface ICardFaqsPresenterListener : IPresenterListener {
    open fun onRequestCardCommonQuestionsSuccess(questions: Array<CardCommonQuestionResponseData>)
}
