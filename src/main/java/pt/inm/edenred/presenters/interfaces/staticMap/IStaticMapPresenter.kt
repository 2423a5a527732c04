/*
 * Declares a static-map presenter that adds no methods of its own and only binds the base
 * presenter's three type parameters to the static-map listener and interactor types.
 */
package pt.inm.edenred.presenters.interfaces.staticMap

import pt.inm.edenred.interactors.interfaces.staticMap.IStaticMapInteractor
import pt.inm.edenred.interactors.listeners.staticMap.IStaticMapInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.staticMap.IStaticMapPresenterListener

interface IStaticMapPresenter : IBasePresenter<IStaticMapPresenterListener, IStaticMapInteractorListener, IStaticMapInteractor>
