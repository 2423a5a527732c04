/*
 * Single no-argument callback signalling that card number validation succeeded.
 */
package pt.inm.edenred.presenters.listeners.card

import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IValidateCardPresenterListener : IPresenterListener {
    open fun onValidateCardNumberSuccess()
}
