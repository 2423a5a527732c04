package pt.inm.edenred.interactors.listeners.card

import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * Listener for the card permission request, which returns the product type as a string.
 */
interface ICardPermissionInteractorListener : IInteractorListener {

    /**
     * Reacts to a successful get card permission request
     *
     * @param [productType] The card productType requested
     */
    fun onRequestCardPermissionSuccess(productType: String?)

}
