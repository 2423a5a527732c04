/*
 * Callback contract signalling a successful PIN validation, without any payload.
 */
package pt.inm.edenred.presenters.listeners.validatePin

import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IValidatePinPresenterListener : IPresenterListener {

    fun onValidatePinSuccess()

}
