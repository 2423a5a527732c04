/*
 * Adds to IInteractorListener one callback receiving a non-null DefinePinResponseData instance,
 * which implementers may use without a null check.
 */
package pt.inm.edenred.interactors.listeners.definePin

import pt.inm.edenred.http.edenred.entities.response.DefinePinResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface IDefinePinInteractorListener : IInteractorListener {
    fun onDefinePinSuccess(definePinResponseData: DefinePinResponseData)
}
