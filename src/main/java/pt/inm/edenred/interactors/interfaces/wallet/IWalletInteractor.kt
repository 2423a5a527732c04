package pt.inm.edenred.interactors.interfaces.wallet

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.WalletMovementsQueryStringArgs
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.wallet.IWalletInteractorListener

/**
 * Interactor for wallet data; movements and recharges share the same query string argument type.
 */
interface IWalletInteractor : IBaseInteractor<IWalletInteractorListener> {

    /**
     * Requests the wallet movements
     *
     * @param   [currentPosition] The current position in the list which initiated this request
     * @param   [id]              The card identification for request details
     */
    fun requestWalletMovements(currentPosition: Int, id: String, productDetails: String?, queryParams: WalletMovementsQueryStringArgs, requestConfig: RequestConfig?)

    /**
     * Requests the wallet recharges
     *
     * @param   [id] The card identification for request details
     */
    fun requestWalletRecharges(id: String, queryParams: WalletMovementsQueryStringArgs, requestConfig: RequestConfig?)
}
