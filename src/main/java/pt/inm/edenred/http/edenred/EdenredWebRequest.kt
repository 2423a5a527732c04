/*
 * A concrete request type that hands context, group, id and an optional default RequestConfig
 * straight to BaseWebRequest.
 */
package pt.inm.edenred.http.edenred

import pt.inm.edenred.http.common.BaseWebRequest
import pt.inm.edenred.http.common.RequestConfig

class EdenredWebRequest : BaseWebRequest
{

    constructor(context:String,contextGroup:String, id:Int, requestConfig: RequestConfig = RequestConfig())
            : super(context,contextGroup,id,requestConfig)


}
