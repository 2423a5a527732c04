/*
 * Adds one argument-free success callback for card-number validation.
 */
package pt.inm.edenred.interactors.listeners.card

import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface IValidateCardInteractorListener : IInteractorListener {
    fun onValidateCardNumberSuccess()
}
