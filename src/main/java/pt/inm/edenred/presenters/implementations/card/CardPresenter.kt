/*
 * Fetches the customer's cards and each card's account movements through the injected interactor,
 * showing saved copies first when they exist and refreshing the saved copies when fresh data
 * arrives. A single request can therefore reach the presenter listener twice: first from the
 * cache, then from the interactor's success callback. When a new card list arrives, movements
 * saved for cards that no longer appear are removed before the list itself is saved, because that
 * comparison needs the previous saved list. Image strings are produced by the interactor and
 * returned directly.
 */
package pt.inm.edenred.presenters.implementations.card

import android.os.Handler
import android.os.Looper
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.extensions.DateExtensions
import pt.inm.edenred.extensions.formatDate
import pt.inm.edenred.extensions.getSavedCardMovementsResponseData
import pt.inm.edenred.extensions.getSavedCardsResponseData
import pt.inm.edenred.extensions.removeSavedCardMovements
import pt.inm.edenred.extensions.saveCardMovementsResponseData
import pt.inm.edenred.extensions.saveCardsResponseData
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.CardImageQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.cards.AccountMovementResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.CardModelResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.card.ICardInteractor
import pt.inm.edenred.interactors.listeners.card.ICardInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.card.ICardPresenter
import pt.inm.edenred.presenters.listeners.card.ICardPresenterListener
import java.util.Date

class CardPresenter(presenterListener: ICardPresenterListener, requestContextGroup: String) : BasePresenter<ICardPresenterListener, ICardInteractorListener, ICardInteractor>(presenterListener,requestContextGroup), ICardPresenter, ICardInteractorListener {

    override fun injectDependencies(component: InteractorComponent) {
        component.inject(this)
    }

    override fun getInteractorListener():CardPresenter{
        return this
    }

    /******************************************************************/
    /*** ICardPresenter ***/
    /******************************************************************/

    /**
     * get the card list
     */

    override fun requestListCustomerCard(requestConfig: RequestConfig?, getCachedCards:Boolean) {
        // cancelAllRunningRequests is called before anything else, ahead of both the cached
        // delivery and the new request.
        cancelAllRunningRequests()

        if(getCachedCards){
            val cachedCardsList = EdenredApplication.instance?.getSavedCardsResponseData()
            if(cachedCardsList != null){
                // When cached cards will be shown, the config later handed to the interactor is
                // changed to showError = false and hideRootView = false. A null config skips this
                // step.
                requestConfig?.let {
                    it.showError = false
                    it.hideRootView = false
                }
                //cached cards are delivered on the main thread after a short delay
                Handler(Looper.getMainLooper()).postDelayed({
                    // This runs after the method has returned, so the interactor call below has
                    // already been issued when the cached list is delivered. The interactor's
                    // result may then follow through onRequestListCustomerCardSuccess.
                    presenterListener.onRequestListCustomerCardSuccess(cachedCardsList)
                }
                    ,100)
            }
        }
        // The network request is made whether or not cached cards were asked for or found.
        interactor.requestListCustomerCard(requestConfig)
    }

    override fun requestAccountMovement(currentPosition:Int,cardId:String,requestConfig: RequestConfig?) {
        // Unlike the card list, running requests are not cancelled here. A cached copy, looked up
        // by cardId, goes to the listener at once on the calling thread, before the interactor
        // request starts.
        val cachedAccountMovementResponseData = EdenredApplication.instance?.getSavedCardMovementsResponseData(cardId)
        if(cachedAccountMovementResponseData != null){
            requestConfig?.let {
                it.showError = false
                it.hideRootView = false
            }
            presenterListener.onRequestAccountMovementSuccess(currentPosition,cachedAccountMovementResponseData)
        }
        interactor.requestAccountMovement(currentPosition,cardId,requestConfig)
    }

    /******************************************************************/
    /*** ICardInteractorListener ***/
    /******************************************************************/

    override fun onRequestAccountMovementSuccess(currentPosition:Int,cardId:String,accountMovementResponseData: AccountMovementResponseData) {
        // The response is stamped with the current time in the card movements cache format before
        // it is saved. A later cached delivery therefore carries the time it was fetched.
        accountMovementResponseData.cacheDateFormatted = Date().formatDate(DateExtensions.FORMAT_CARD_MOVEMENTS_CACHE)
        EdenredApplication.instance?.saveCardMovementsResponseData(cardId,accountMovementResponseData)
        presenterListener.onRequestAccountMovementSuccess(currentPosition,accountMovementResponseData)
    }

    override fun onRequestListCustomerCardSuccess(listCardModelResponseData: Array<CardModelResponseData>) {
        // The old saved list must be read before saveCardsResponseData replaces it. If these two
        // lines were swapped, the new list would be compared with itself and no movements would be
        // removed.
        removeMovementsFromNotMatchingCards(EdenredApplication.instance?.getSavedCardsResponseData(),listCardModelResponseData)
        EdenredApplication.instance?.saveCardsResponseData(listCardModelResponseData)
        presenterListener.onRequestListCustomerCardSuccess(listCardModelResponseData)
    }

    /**
     * Collects the ids of saved cards that are missing from the new list and drops their saved
     * movements. With no old list the key list stays empty; old cards with a null id are skipped.
     * Wallet movements are saved under the id followed by productDetails, so that key goes too.
     */
    private fun removeMovementsFromNotMatchingCards(oldCards:Array<CardModelResponseData>?, newCards:Array<CardModelResponseData>){
        val keyArray = ArrayList<String>()
        oldCards?.let { cards ->
            for(oldCard in cards){
                // contains relies on the equality of CardModelResponseData, so what counts as a
                // match is decided by that type. Example: saved cards A and B with a new list
                // holding only A gives the keys B and B followed by B's productDetails.
                if(!newCards.contains(oldCard)){
                    oldCard.id?.let{
                        keyArray.add(it)
                        oldCard.productDetails?.let { details -> keyArray.add(it + details) }
                    }
                }
            }
        }
        // Called even when keyArray is empty, for example when there was no old list.
        EdenredApplication.instance?.removeSavedCardMovements(keyArray)
    }


    /**
     * Returns the interactor's string directly and synchronously, with no listener callback
     * involved.
     */
    override fun getCardProductSmallImage(cardId:String, queryParams: CardImageQueryStringArgs):String {
        return interactor.getCardProductSmallImage(cardId,queryParams)
    }

    override fun getCardProductImage(bin:String, queryParams: CardImageQueryStringArgs):String {
        return interactor.getCardProductImage(bin, queryParams)
    }
}
