/*
 * Sends restaurant suggestions in two kinds, a restaurant suggestion and an email suggestion. Both
 * carry the same SuggestRestaurantRequestData and an optional RequestConfig, and each goes through
 * the interactor. The interactor replies through the matching success callback on this presenter,
 * since the presenter is its own interactor listener. Each callback passes only the header message
 * on to the presenter listener, not the whole header.
 */
package pt.inm.edenred.presenters.implementations.suggestRestaurant

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.request.SuggestRestaurantRequestData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.suggestRestaurant.ISuggestRestaurantInteractor
import pt.inm.edenred.interactors.listeners.suggestRestaurant.ISuggestRestaurantInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.suggestRestaurant.ISuggestRestaurantPresenter
import pt.inm.edenred.presenters.listeners.suggestRestaurant.ISuggestRestaurantPresenterListener

/**
 * The presenter listener and request context group are passed on to BasePresenter unchanged.
 */
class SuggestRestaurantPresenter(presenterListener: ISuggestRestaurantPresenterListener,
                                 requestContextGroup: String) :

        BasePresenter<ISuggestRestaurantPresenterListener,
                ISuggestRestaurantInteractorListener,
                ISuggestRestaurantInteractor>(presenterListener, requestContextGroup), ISuggestRestaurantPresenter, ISuggestRestaurantInteractorListener {
    //<editor-fold desc="Public methods">
    override fun getInteractorListener(): SuggestRestaurantPresenter = this

    override fun injectDependencies(component: InteractorComponent) = component.inject(this)

    /**
     * Shares its argument order with suggestEmail, data first and then config, and forwards both
     * as they are.
     */
    override fun suggestRestaurant(suggestRestaurantRequestData: SuggestRestaurantRequestData, requestConfig: RequestConfig?) {
        interactor.suggestRestaurant(suggestRestaurantRequestData, requestConfig)
    }

    /**
     * Uses the same request data type as suggestRestaurant and a separate interactor method, so
     * its result comes back through onSuggestEmailSuccess instead.
     */
    override fun suggestEmail(suggestRestaurantRequestData: SuggestRestaurantRequestData, requestConfig: RequestConfig?) {
        interactor.suggestEmail(suggestRestaurantRequestData, requestConfig)
    }

    /**
     * The header may be null, and the safe call then passes null as the message. For example, when
     * no header arrives, the listener gets onSuggestRestaurantSuccess(null) rather than an
     * exception.
     */
    override fun onSuggestRestaurantSuccess(lastHeaderResponseData: EdenredHeaderResponseData?) {
        presenterListener.onSuggestRestaurantSuccess(lastHeaderResponseData?.message)
    }

    /**
     * Uses the same null handling as the restaurant callback, applied to the email result.
     */
    override fun onSuggestEmailSuccess(lastHeaderResponseData: EdenredHeaderResponseData?) {
        presenterListener.onSuggestEmailSuccess(lastHeaderResponseData?.message)
    }

    //</editor-fold>
}
