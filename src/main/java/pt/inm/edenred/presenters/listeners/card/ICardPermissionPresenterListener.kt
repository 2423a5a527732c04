/*
 * Reports a successful card permission request with a productType that may be null.
 */
package pt.inm.edenred.presenters.listeners.card

import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface ICardPermissionPresenterListener : IPresenterListener {
    open fun onRequestCardPermissionSuccess(productType: String?)
}
