/*
 * Suggestion callbacks for email and restaurant, both with empty default bodies, so implementers
 * override only the ones they need; the message array may be null.
 */
package pt.inm.edenred.presenters.listeners.suggestRestaurant

import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface ISuggestRestaurantPresenterListener : IPresenterListener {

    fun onSuggestEmailSuccess(message: Array<String>?) {}

    fun onSuggestRestaurantSuccess(message: Array<String>?) {}

}
