/*
 * Passes a Maps API request's context, group, id and config to BaseWebRequest unchanged; config
 * defaults to RequestConfig().
 */
package pt.inm.edenred.http.mapsApi

import pt.inm.edenred.http.common.BaseWebRequest
import pt.inm.edenred.http.common.RequestConfig

class MapsApiWebRequest(
    context: String,
    contextGroup: String,
    id: Int,
    requestConfig: RequestConfig = RequestConfig()
) : BaseWebRequest(
    context,
    contextGroup,
    id,
    requestConfig
)
