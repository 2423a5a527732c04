/*
 * Stands in for the strings interactor by always failing. Via executeWithDelay, requestStrings
 * reaches requestError, which passes showError a SERVER_ERROR carrying a fixed internal code.
 */
package pt.inm.edenred.interactors.mocks.strings

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.common.RequestErrorType
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.http.edenred.entities.request.StringsQueryStringArgs
import pt.inm.edenred.interactors.interfaces.strings.IStringsInteractor
import pt.inm.edenred.interactors.listeners.strings.IStringsInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class StringsMockInteractor: MockInteractor<IStringsInteractorListener>(), IStringsInteractor {

    override fun requestStrings(
        requestConfig: RequestConfig?,
        requestQueryStringArgs: StringsQueryStringArgs
    ) {
        // delayTime = 1000 is passed explicitly, unlike the other mocks, and the query arguments
        // go unread.
        executeWithDelay( {
            // requestError takes a non-null RequestConfig, so a null config is replaced by a new
            // RequestConfig().
            requestConfig?.let {
                requestError(it)
            } ?: requestError(RequestConfig())
        }, delayTime = 1000, requestConfig = requestConfig)
    }

    /**
     * The header data sets message to null.
     */
    private fun requestError(requestConfig: RequestConfig) {
        interactorListener.showError(requestConfig, EdenredRequestError(requestErrorType = RequestErrorType.SERVER_ERROR, edenredHeaderResponseData = EdenredHeaderResponseData(message = null, internalCode = "10423")))
    }

}
