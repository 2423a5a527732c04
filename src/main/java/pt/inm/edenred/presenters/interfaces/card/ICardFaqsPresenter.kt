/*
 * Presenter contract for requesting a card's common questions by bin, typed through IBasePresenter
 * by its listener, interactor listener and interactor.
 */
package pt.inm.edenred.presenters.interfaces.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.card.ICardFaqsInteractor
import pt.inm.edenred.interactors.listeners.card.ICardFaqsInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.card.ICardFaqsPresenterListener

interface ICardFaqsPresenter : IBasePresenter<ICardFaqsPresenterListener, ICardFaqsInteractorListener, ICardFaqsInteractor> {

    /**
     * requestConfig is nullable but has no default, so callers must pass it, even as null.
     */
    fun requestCardCommonQuestions(bin: String, requestConfig: RequestConfig?)

}
