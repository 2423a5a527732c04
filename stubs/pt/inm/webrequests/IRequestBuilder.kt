// Stand-in for the maker's web-request library (pt.inm.webrequests.IRequestBuilder): the request set up step by step,
// kept so that it can be started again (retry).
package pt.inm.webrequests

import pt.inm.webrequests.callbacks.RequestListener
import pt.inm.webrequests.callbacks.ResponseValidator

interface IRequestBuilder<out WR : WebRequest?> {

    fun withHeaders(headers: Map<String, String?>): IRequestBuilder<WR>

    fun withResponseValidator(responseValidator: ResponseValidator<*, in WR, *>?): IRequestBuilder<WR>

    /**
     * The answer's body is read into responseClass and handed to the listener.
     */
    fun withRequestListener(requestListener: RequestListener<*, in WR, *, *>, responseClass: Class<*>): IRequestBuilder<WR>

    fun <S> withRequestEntity(requestEntity: S?, requestEntityClass: Class<S>): IRequestBuilder<WR>

    fun startRequest()
}
