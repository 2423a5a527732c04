/*
 * Declares the strings presenter contract, binding the base presenter to the strings listener,
 * interactor listener and interactor types.
 */
package pt.inm.edenred.presenters.interfaces.strings

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.StringsQueryStringArgs
import pt.inm.edenred.interactors.interfaces.strings.IStringsInteractor
import pt.inm.edenred.interactors.listeners.strings.IStringsInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.strings.IStringsPresenterListener

interface IStringsPresenter : IBasePresenter<IStringsPresenterListener, IStringsInteractorListener, IStringsInteractor>
{
    /**
     * Unlike the other presenters here, requestConfig comes first and has no default, so every
     * caller must pass it, even if only as null.
     */
    fun requestStrings(requestConfig: RequestConfig?, requestStringsQueryStringArgs: StringsQueryStringArgs)
}
