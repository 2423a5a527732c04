package pt.inm.edenred.interactors.listeners.card

import java.math.BigDecimal

import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * Listener for card detail actions: activate, block, balance and removal.
 */
interface ICardDetailInteractorListener : IInteractorListener {

    /**
     * Reacts to a successful activate card request
     */
    fun onActivatedCardSuccess()

    /**
     * Reacts to a successful block card request
     */
    fun onBlockCardSuccess()

    /**
     * Reacts to a successful get card balance request
     */
    fun onGetCardBalanceSuccess(balance: BigDecimal)


    /**
     * Reacts to a successful remove card request
     */
    fun onRemoveCardSuccess()

}
