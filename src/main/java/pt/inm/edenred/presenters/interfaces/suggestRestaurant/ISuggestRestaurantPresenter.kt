/*
 * Declares the suggest-restaurant presenter contract, binding the base presenter to the
 * suggest-restaurant listener and interactor types. Both of its methods take the same request data
 * type and an optional request config.
 */
package pt.inm.edenred.presenters.interfaces.suggestRestaurant

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.SuggestRestaurantRequestData
import pt.inm.edenred.interactors.interfaces.suggestRestaurant.ISuggestRestaurantInteractor
import pt.inm.edenred.interactors.listeners.suggestRestaurant.ISuggestRestaurantInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.suggestRestaurant.ISuggestRestaurantPresenterListener

interface ISuggestRestaurantPresenter : IBasePresenter<ISuggestRestaurantPresenterListener, ISuggestRestaurantInteractorListener, ISuggestRestaurantInteractor>
{
    /**
     * Takes the same request data as suggestRestaurant; requestConfig may be left out and then
     * defaults to null.
     */
    fun suggestEmail(suggestRestaurantRequestData: SuggestRestaurantRequestData, requestConfig: RequestConfig? = null)
    fun suggestRestaurant(suggestRestaurantRequestData: SuggestRestaurantRequestData, requestConfig: RequestConfig? = null)
}
