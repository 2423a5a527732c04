/*
 * Adds one argument-free success callback for removing an associated user.
 */
package pt.inm.edenred.interactors.listeners.card

import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface ICardAssociatedUserInteractorListener : IInteractorListener {

    fun onRemoveAssociatedUserSuccess()

}
