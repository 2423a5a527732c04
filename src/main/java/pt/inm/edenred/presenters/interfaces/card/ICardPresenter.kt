/*
 * Declares the card presenter contract, binding IBasePresenter to its presenter listener,
 * interactor listener and interactor types; the two request methods return nothing, while both
 * image methods hand back a String directly.
 */
package pt.inm.edenred.presenters.interfaces.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.CardImageQueryStringArgs
import pt.inm.edenred.interactors.interfaces.card.ICardInteractor
import pt.inm.edenred.interactors.listeners.card.ICardInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.card.ICardPresenterListener

interface ICardPresenter : IBasePresenter<ICardPresenterListener, ICardInteractorListener, ICardInteractor> {

    /**
     * Omitting both arguments passes a null RequestConfig and sets getCachedCards to true.
     */
    fun requestListCustomerCard(requestConfig: RequestConfig? = null, getCachedCards: Boolean = true)

    fun requestAccountMovement(currentPosition: Int, cardId: String, requestConfig: RequestConfig? = null)

    fun getCardProductImage(bin: String, queryParams: CardImageQueryStringArgs): String
    /**
     * Its result is nullable, unlike getCardProductImage, so callers must handle null.
     */
    fun getCardProductSmallImage(cardId: String, queryParams: CardImageQueryStringArgs): String?
}
