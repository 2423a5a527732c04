/*
 * Routes wallet movement and recharge requests from a view to an interactor and relays the
 * interactor's results back to the view's listener. The presenter is its own interactor listener,
 * so interactor results land in the override methods below before being forwarded. For movements
 * with non-null product details it keeps a cache in the application instance: a cached result is
 * delivered at once, and the interactor request still runs and, on success, updates the cache and
 * delivers again. Recharges pass straight through without caching.
 */
package pt.inm.edenred.presenters.wallet

import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.extensions.getSavedWalletMovementsResponseData
import pt.inm.edenred.extensions.saveWalletMovementsResponseData
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.WalletMovementsQueryStringArgs
import pt.inm.edenred.http.edenred.entities.wallet.WalletMovementsListResponseData
import pt.inm.edenred.http.edenred.entities.wallet.recharge.WalletRechargeResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.wallet.IWalletInteractor
import pt.inm.edenred.interactors.listeners.wallet.IWalletInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.wallet.IWalletPresenter
import pt.inm.edenred.presenters.listeners.wallet.IWalletPresenterListener

class WalletPresenter(presenterListener: IWalletPresenterListener, requestContextGroup: String) :
        BasePresenter<IWalletPresenterListener,
                IWalletInteractorListener,
                IWalletInteractor>(presenterListener, requestContextGroup), IWalletPresenter,
        IWalletInteractorListener {

    /**
     * Hands this presenter to the interactor component for injection.
     */
    override fun injectDependencies(component: InteractorComponent) {
        component.inject(this)
    }

    override fun requestWalletMovements(currentPosition: Int,
                                        id: String,
                                        productDetails: String?,
                                        queryParams: WalletMovementsQueryStringArgs,
                                        requestConfig: RequestConfig?) {
        // retrieve from cache
        if (productDetails != null) {
            // The cache lookup key is the card id joined directly with the product details, so id
            // "42" with details "meal" gives "42meal".
            val cacheId = id + productDetails

            val savedWalletMovementsResponseData = EdenredApplication.instance.getSavedWalletMovementsResponseData(cacheId)
            if (savedWalletMovementsResponseData != null) {
                // On a cache hit, both flags are cleared on the config that is later passed to the
                // interactor, so the refresh that follows runs with error display and root-view
                // hiding off; a null config is left untouched.
                requestConfig?.showError = false
                requestConfig?.hideRootView = false
                presenterListener.onRequestWalletMovementsSuccess(savedWalletMovementsResponseData,
                        currentPosition,
                        productDetails)
            }
        }

        // This runs on every call, cache hit or not, so the listener can receive movements twice:
        // first the cached copy, then the fresh one.
        interactor.requestWalletMovements(currentPosition, id, productDetails, queryParams, requestConfig)
    }

    override fun requestWalletRecharges(id: String,
                                        queryParams: WalletMovementsQueryStringArgs,
                                        requestConfig: RequestConfig?) {
        interactor.requestWalletRecharges(id, queryParams, requestConfig)
    }

    // IWalletInteractorListener

    override fun onRequestWalletMovementsSuccess(cardId: String,
                                                 currentPosition: Int,
                                                 productDetails: String?,
                                                 walletMovementsListResponseData: WalletMovementsListResponseData) {
        // save to cache
        if (productDetails != null) {
            // Only results with product details are saved, mirroring the null check in
            // requestWalletMovements; results without details are forwarded but never cached.
            EdenredApplication.instance.saveWalletMovementsResponseData(cardId,
                    productDetails,
                    walletMovementsListResponseData)
        }

        presenterListener.onRequestWalletMovementsSuccess(walletMovementsListResponseData,
                currentPosition,
                productDetails)
    }

    override fun onRequestWalletRechargesSuccess(walletRechargeResponseData: WalletRechargeResponseData) {
        presenterListener.onRequestWalletRechargesSuccess(walletRechargeResponseData)
    }

    // Implementations

    override fun getInteractorListener() = this
}
