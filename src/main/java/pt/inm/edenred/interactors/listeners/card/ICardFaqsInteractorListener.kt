package pt.inm.edenred.interactors.listeners.card

import pt.inm.edenred.http.edenred.entities.response.cards.CardCommonQuestionResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * Listener for the card common questions request, delivered as an array.
 */
interface ICardFaqsInteractorListener : IInteractorListener {

    /**
     * Reacts to a successful get card faqs request
     *
     * @param   [questions] The common question for card
     */
    fun onRequestCardCommonQuestionsSuccess(questions: Array<CardCommonQuestionResponseData>)

}
