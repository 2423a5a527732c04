/*
 * Presenter for card categories. The categories request goes through the injected interactor,
 * whose success callback delivers an array of CardCategoryResponseData straight to the presenter
 * listener. Image lookups by product type id are answered by the interactor directly.
 */
package pt.inm.edenred.presenters.implementations.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.cards.CardCategoryResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.card.ICardCategoriesInteractor
import pt.inm.edenred.interactors.listeners.card.ICardCategoriesInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.card.ICardCategoriesPresenter
import pt.inm.edenred.presenters.listeners.card.ICardCategoriesPresenterListener

class CardCategoriesPresenter(presenterListener: ICardCategoriesPresenterListener, requestContextGroup: String):
        BasePresenter<ICardCategoriesPresenterListener, ICardCategoriesInteractorListener, ICardCategoriesInteractor>(presenterListener, requestContextGroup),
        ICardCategoriesPresenter, ICardCategoriesInteractorListener
{
    //region BasePresenter
    override fun injectDependencies(component: InteractorComponent) = component.inject(this)
    // Returned to BasePresenter during construction, so the interactor calls
    // onRequestCardCategoriesSuccess on this object.
    override fun getInteractorListener() = this
    //endregion

    //region ICardCategoriesPresenter
    override fun requestCardCategories(requestConfig: RequestConfig?) = interactor.requestCardCategories(requestConfig)
    // Returns the interactor's string synchronously, with no listener callback, so it does not go
    // through the request and success pairing used for the category list.
    override fun getCardProductTypeImage(id: String): String = interactor.getCardProductTypeImage(id)
    //endregion

    //region ICardCategoriesInteractorListener
    override fun onRequestCardCategoriesSuccess(cardCategories: Array<CardCategoryResponseData>) = presenterListener.onRequestCardCategoriesSuccess(cardCategories)
    //endregion
}
