/*
 * Declares the wallet presenter contract, whose movement and recharge requests share a wallet id
 * and WalletMovementsQueryStringArgs, bound to its listener and interactor types through
 * IBasePresenter.
 */
package pt.inm.edenred.presenters.interfaces.wallet

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.WalletMovementsQueryStringArgs
import pt.inm.edenred.interactors.interfaces.wallet.IWalletInteractor
import pt.inm.edenred.interactors.listeners.wallet.IWalletInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.wallet.IWalletPresenterListener

interface IWalletPresenter : IBasePresenter<IWalletPresenterListener, IWalletInteractorListener, IWalletInteractor> {

    /**
     * Only productDetails has a default, so callers must pass requestConfig, even if only as null.
     */
    fun requestWalletMovements(currentPosition: Int, id: String, productDetails: String? = null, queryParams: WalletMovementsQueryStringArgs, requestConfig: RequestConfig?)

    fun requestWalletRecharges(id: String, queryParams: WalletMovementsQueryStringArgs, requestConfig: RequestConfig?)

}
