/*
 * Four card-detail success callbacks, each with an empty default body, so an implementer overrides
 * only the ones it needs; the balance callback delivers the amount as a BigDecimal.
 */
package pt.inm.edenred.presenters.listeners.card

import java.math.BigDecimal

import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface ICardDetailPresenterListener : IPresenterListener {
    open fun onRemoveCardSuccess() {
    }

    open fun onActivatedCardSuccess() {
    }

    open fun onBlockCardSuccess() {
    }

    open fun onGetCardBalanceSuccess(balance: BigDecimal) {
    }
}
