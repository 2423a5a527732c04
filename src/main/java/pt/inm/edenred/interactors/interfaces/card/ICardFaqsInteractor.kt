/*
 * Contract for requesting a card's common questions, keyed by its bin string and reported through
 * ICardFaqsInteractorListener.
 */
package pt.inm.edenred.interactors.interfaces.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.card.ICardFaqsInteractorListener

interface ICardFaqsInteractor : IBaseInteractor<ICardFaqsInteractorListener> {
    fun requestCardCommonQuestions(bin: String, requestConfig: RequestConfig?)
}
