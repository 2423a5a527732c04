/*
 * Static map listener contract that adds no methods beyond the base listener.
 */
package pt.inm.edenred.presenters.listeners.staticMap

import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IStaticMapPresenterListener: IPresenterListener {
}
