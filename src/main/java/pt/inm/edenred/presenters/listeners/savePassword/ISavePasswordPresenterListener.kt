/*
 * Callback contract signalling that a password save succeeded, with no payload.
 */
package pt.inm.edenred.presenters.listeners.savePassword

import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface ISavePasswordPresenterListener : IPresenterListener {

    fun onSavePasswordSuccess()

}
