/*
 * Holds the setup shared by all presenters. On construction it builds a Dagger interactor
 * component, lets the subclass inject its interactor, then points that interactor at the
 * subclass's listener and at the request context group. The generic parameters link a presenter
 * listener, an interactor listener and an interactor that reports to that listener type. The
 * view-related calls fall back to the default bodies in IBasePresenter.
 */
package pt.inm.edenred.presenters.implementations.base

import javax.inject.Inject

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.injections.interactors.DaggerInteractorComponent
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

abstract class BasePresenter<out PL: IPresenterListener, IL: IInteractorListener, I: IBaseInteractor<IL>>(
        override val presenterListener: PL,
        override val requestContextGroup: String)
    : IBasePresenter<PL, IL, I>, IInteractorListener
{
    // region Properties
    @Inject override lateinit var interactor: I
    // Subclasses also read the two properties through getter calls.
    @JvmName("interactorOfPresenter") protected fun getInteractor(): I = interactor
    // Both getter functions carry JvmName so that their JVM signatures do not clash with the
    // property getters Kotlin generates.
    @JvmName("listenerOfPresenter") protected fun getPresenterListener(): PL = presenterListener
    // javaClass resolves at runtime, so for a BenefitsPresenter this is "BenefitsPresenter".
    protected val logTag = javaClass.simpleName
    // endregion

    // region Init
    init { init() }
    // Runs from the base constructor, so the overrides it calls execute before any subclass
    // property initializers, and they must not read subclass state.
    private fun init() {
        val interactorComponent: InteractorComponent = DaggerInteractorComponent.create()
        injectDependencies(interactorComponent)
        // The interactor must already be injected at this point, or reading the lateinit property
        // throws UninitializedPropertyAccessException.
        interactor.interactorListener = getInteractorListener()
        interactor.requestContextGroup = requestContextGroup
    }
    // endregion

    // region Inject dependencies
    abstract fun injectDependencies(component: InteractorComponent)
    // endregion

    // region IBasePresenter
    override fun cancelAllRunningRequests() = super<IBasePresenter>.cancelAllRunningRequests()
    // Each of these overrides takes the default implementation from IBasePresenter, so that
    // implementation is the one that applies for this class and its subclasses.
    override fun hideLoader() = super<IBasePresenter>.hideLoader()
    override fun hideRootView(config: RequestConfig) = super<IBasePresenter>.hideRootView(config)
    override fun retryFailedRequests() = super<IBasePresenter>.retryFailedRequests()
    override fun showError(config: RequestConfig, e: EdenredRequestError) = super<IBasePresenter>.showError(config, e)
    override fun showLoader() = super<IBasePresenter>.showLoader()
    override fun showRootView(config: RequestConfig) = super<IBasePresenter>.showRootView(config)
    // endregion

    // region Internal listeners
    abstract fun getInteractorListener(): IL
    // endregion
}
