/*
 * Presenter for a card's common questions. The request, keyed by the card's bin string, is
 * forwarded to the injected interactor. The success callback's array of
 * CardCommonQuestionResponseData is passed unchanged to the presenter listener.
 */
package pt.inm.edenred.presenters.implementations.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.cards.CardCommonQuestionResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.card.ICardFaqsInteractor
import pt.inm.edenred.interactors.listeners.card.ICardFaqsInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.card.ICardFaqsPresenter
import pt.inm.edenred.presenters.listeners.card.ICardFaqsPresenterListener

/**
 * Built through BasePresenter, so the interactor is injected and wired to this listener before the
 * constructor returns.
 */
class CardFaqsPresenter(presenterListener: ICardFaqsPresenterListener, requestContextGroup: String):
        BasePresenter<ICardFaqsPresenterListener, ICardFaqsInteractorListener, ICardFaqsInteractor>(presenterListener, requestContextGroup), ICardFaqsPresenter, ICardFaqsInteractorListener
{
    // region BasePresenter
    override fun injectDependencies(component: InteractorComponent) = component.inject(this)
    // Makes onRequestCardCommonQuestionsSuccess below the target of the interactor's callback.
    override fun getInteractorListener() = this
    // endregion

    // region ICardFaqsPresenter
    override fun requestCardCommonQuestions(bin: String, requestConfig: RequestConfig?)
            = interactor.requestCardCommonQuestions(bin, requestConfig)
    // endregion

    // region ICardFaqsInteractorListener
    override fun onRequestCardCommonQuestionsSuccess(questions: Array<CardCommonQuestionResponseData>)
            = presenterListener.onRequestCardCommonQuestionsSuccess(questions)
    // endregion
}
