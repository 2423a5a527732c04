package pt.inm.edenred.http.mygon

import pt.inm.edenred.http.common.BaseWebRequest
import pt.inm.edenred.http.common.RequestConfig

/**
 * A request instance with an MYGON specific request configuration
 */
class MygonWebRequest(
    context: String,
    contextGroup: String,
    id: Int,
    requestConfig: RequestConfig = RequestConfig()
) :
    BaseWebRequest(context, contextGroup, id, requestConfig) {

}
