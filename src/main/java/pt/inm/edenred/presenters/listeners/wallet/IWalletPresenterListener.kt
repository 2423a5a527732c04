/*
 * Wallet callbacks: movements arrive with the list position and optional product details they were
 * requested for, so implementers can match each response; recharges arrive with only their data.
 */
package pt.inm.edenred.presenters.listeners.wallet

import pt.inm.edenred.http.edenred.entities.wallet.WalletMovementsListResponseData
import pt.inm.edenred.http.edenred.entities.wallet.recharge.WalletRechargeResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IWalletPresenterListener : IPresenterListener {
    fun onRequestWalletMovementsSuccess(walletMovementsListResponseData: WalletMovementsListResponseData, currentPosition: Int, productDetails: String?)
    fun onRequestWalletRechargesSuccess(walletRechargeResponseData: WalletRechargeResponseData)
}
