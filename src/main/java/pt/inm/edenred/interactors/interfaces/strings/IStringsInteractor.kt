package pt.inm.edenred.interactors.interfaces.strings

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.StringsQueryStringArgs
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.strings.IStringsInteractorListener

/**
 * Interactor for fetching localized strings; results and errors reach the caller through the
 * IStringsInteractorListener it is bound to.
 */
interface IStringsInteractor : IBaseInteractor<IStringsInteractorListener> {

    /**
     * Requests the strings from the current locale to the strings endpoint
     *
     * @param   [requestConfig]          The current request data configuration
     * @param   [requestQueryStringArgs] The query string arguments for this request
     */
    fun requestStrings(requestConfig: RequestConfig?, requestQueryStringArgs: StringsQueryStringArgs)
}
