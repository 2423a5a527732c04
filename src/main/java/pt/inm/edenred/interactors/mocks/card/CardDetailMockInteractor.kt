/*
 * Fakes card actions. Remove, block and activate each ignore the id and report their matching
 * success callback through executeWithDelay with the caller's request config, and none of them has
 * an error path.
 */
package pt.inm.edenred.interactors.mocks.card

import java.math.BigDecimal

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.CardBalanceQueryStringArgs
import pt.inm.edenred.interactors.interfaces.card.ICardDetailInteractor
import pt.inm.edenred.interactors.listeners.card.ICardDetailInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class CardDetailMockInteractor : MockInteractor<ICardDetailInteractorListener>(), ICardDetailInteractor {

    override fun removeCard(id: String, requestConfig: RequestConfig?) {
        executeWithDelay({
            interactorListener.onRemoveCardSuccess()
        }, requestConfig = requestConfig)
    }

    override fun blockCard(id: String, requestConfig: RequestConfig?) {
        executeWithDelay({
            interactorListener.onBlockCardSuccess()
        }, requestConfig = requestConfig)
    }

    override fun activateCard(id: String, requestConfig: RequestConfig?) {
        executeWithDelay({
            interactorListener.onActivatedCardSuccess()
        }, requestConfig = requestConfig)
    }

    /**
     * The balance is always BigDecimal(1000), built from an Int, so it has scale 0. The card id
     * and the query arguments have no effect on it.
     */
    override fun getCardBalance(id: String, cardBalanceQueryStringArgs: CardBalanceQueryStringArgs, requestConfig: RequestConfig?) {
        executeWithDelay({
            interactorListener.onGetCardBalanceSuccess(BigDecimal(1000))
        }, requestConfig = requestConfig)
    }
}
