/*
 * Turns query parameters into a static map image URL by asking the injected interactor for it.
 * Unlike the other presenters here, the call is synchronous: the URL comes back as the return
 * value, so there is no callback to the presenter listener.
 */
package pt.inm.edenred.presenters.implementations.staticMap

import pt.inm.edenred.http.mapsApi.entities.StaticMapImageQueryStringParams
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.staticMap.IStaticMapInteractor
import pt.inm.edenred.interactors.listeners.staticMap.IStaticMapInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.staticMap.IStaticMapPresenter
import pt.inm.edenred.presenters.listeners.staticMap.IStaticMapPresenterListener

/**
 * The presenter is also the interactor listener, even though it overrides no listener callbacks of
 * its own.
 */
class StaticMapPresenter(presenterListener: IStaticMapPresenterListener,
                         requestContextGroup: String) :

        BasePresenter<IStaticMapPresenterListener,
                IStaticMapInteractorListener,
                IStaticMapInteractor>(presenterListener, requestContextGroup), IStaticMapPresenter, IStaticMapInteractorListener {
    //<editor-fold desc="Public methods">
    override fun getInteractorListener(): StaticMapPresenter = this

    /**
     * Kotlin picks the inject overload from the static type of this, so the component receives a
     * StaticMapPresenter.
     */
    override fun injectDependencies(component: InteractorComponent) = component.inject(this)

    /**
     * Forwards the parameters unchanged and returns the interactor's string as is, without
     * checking or changing it.
     */
    override fun getStaticMapImageUrl(queryParams: StaticMapImageQueryStringParams): String {
        return interactor.getStaticMapImageUrl(queryParams)
    }
    //</editor-fold>

}
