/*
 * Fetches strings through the content web requests and hands the parsed StringsResponseData to the
 * interactor listener. createWebRequests builds the request object that requestStrings then
 * configures and sends, so it must be called first or the lateinit field throws. The builder
 * returned by getStrings is registered for retry.
 */
package pt.inm.edenred.interactors.server.strings

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.StringsQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.StringsResponseData
import pt.inm.edenred.interactors.interfaces.strings.IStringsInteractor
import pt.inm.edenred.interactors.listeners.strings.IStringsInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class StringsServerInteractor : EdenredServerInteractor<IStringsInteractorListener>(), IStringsInteractor {


    companion object {
        private val STRINGS_WEB_REQUEST_ID = 1
    }

    private lateinit var stringsWebRequest: EdenredWebRequest

    override fun createWebRequests(requestContextGroup: String) {
        this.stringsWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, STRINGS_WEB_REQUEST_ID)
    }

    override fun requestStrings(requestConfig: RequestConfig?, requestQueryStringArgs: StringsQueryStringArgs) {
        this.trySetRequestConfig(requestConfig, this.stringsWebRequest)

        // The builder is kept in a local variable so it can be handed to the retry list after the
        // request is set up.
        val stringsBuilder = webRequestsContainer.contentWebRequests.getStrings(this, this.stringsWebRequest, requestQueryStringArgs, object : EdenredRequestListener<StringsResponseData> {
            override fun onRequestSuccess(stringsResponseData: StringsResponseData) {
                this@StringsServerInteractor.interactorListener.onRequestStringsSuccess(stringsResponseData)
            }
        })

        // Pairs the request object with its builder so the base class can reissue the same call
        // later.
        this.addRequestToRetryList(this.stringsWebRequest, stringsBuilder)
    }


}
