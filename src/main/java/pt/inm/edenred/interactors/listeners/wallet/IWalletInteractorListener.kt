package pt.inm.edenred.interactors.listeners.wallet

import pt.inm.edenred.http.edenred.entities.wallet.WalletMovementsListResponseData
import pt.inm.edenred.http.edenred.entities.wallet.recharge.WalletRechargeResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * The movements callback echoes the card id and pager position so the client can tell which card
 * page the result belongs to when several requests overlap.
 */
interface IWalletInteractorListener : IInteractorListener {

    /**
     * Notifies the client that the {@link WalletMovementsListResponseData}, which contains information about the
     *  card movements, for a given card Id ({@param cardId}) was received with success
     *  @param cardId Contains the current card from which the movements list is being visualized
     *  @param productDetails Contains the movements details of the product
     *  @param currentPosition Contains the currently selected card position in the swiping view pager
     */
    fun onRequestWalletMovementsSuccess(cardId: String, currentPosition: Int, productDetails: String?, walletMovementsListResponseData: WalletMovementsListResponseData)

    /**
     * Notifies the client that the {@link WalletRechargeResponseData} was received with success
     */
    fun onRequestWalletRechargesSuccess(walletRechargeResponseData: WalletRechargeResponseData)

}
