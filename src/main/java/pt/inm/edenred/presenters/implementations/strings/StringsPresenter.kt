/*
 * Fetches strings in two steps. The view calls requestStrings, which goes straight to the
 * interactor. The interactor then reports back through onRequestStringsSuccess on this same
 * presenter, because getInteractorListener returns this. The response data then goes, unchanged,
 * to the presenter listener given in the constructor.
 */
package pt.inm.edenred.presenters.implementations.strings

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.StringsQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.StringsResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.strings.IStringsInteractor
import pt.inm.edenred.interactors.listeners.strings.IStringsInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.strings.IStringsPresenter
import pt.inm.edenred.presenters.listeners.strings.IStringsPresenterListener

/**
 * Both constructor arguments go straight to BasePresenter, which holds presenterListener and
 * interactor.
 */
class StringsPresenter(presenterListener: IStringsPresenterListener,
                       requestContextGroup: String) :

        BasePresenter<IStringsPresenterListener,
                IStringsInteractorListener,
                IStringsInteractor>(presenterListener, requestContextGroup), IStringsPresenter, IStringsInteractorListener {
    //<editor-fold desc="Public methods">

    override fun requestStrings(requestConfig: RequestConfig?, requestStringsQueryStringArgs: StringsQueryStringArgs) {
        // requestConfig may be null and is forwarded as is, along with the query arguments.
        interactor.requestStrings(requestConfig, requestStringsQueryStringArgs)
    }

    /**
     * Only the success path is overridden here, so the listener method named
     * onRequestStringsSucess receives the same object the interactor produced.
     */
    override fun onRequestStringsSuccess(stringsResponseData: StringsResponseData) {
        presenterListener.onRequestStringsSucess(stringsResponseData)
    }

    /**
     * Returning this is what routes the interactor's results back into onRequestStringsSuccess.
     */
    override fun getInteractorListener(): StringsPresenter = this

    override fun injectDependencies(component: InteractorComponent) = component.inject(this)
    //</editor-fold>

}
