/*
 * Turns shop lookups into Mygon requests. Each method builds a URL path from fixed segments plus
 * the caller's shop id or filters. It then hands that path to the inherited startRequest, together
 * with the context, the caller's webRequest, the listener and the expected response class. The
 * builder startRequest returns is passed back to the caller, and the API key header and common
 * query parameters come from MygonBaseWebRequests.
 */
package pt.inm.edenred.http.mygon.webrequests

import pt.inm.edenred.helpers.addQueryStringArgs
import pt.inm.edenred.http.mygon.MygonWebRequest
import pt.inm.edenred.http.mygon.MygonWebRequestsContainer
import pt.inm.edenred.http.mygon.callbacks.MygonRequestListener
import pt.inm.edenred.http.mygon.entities.request.ShopsListQueryStringArgs
import pt.inm.edenred.http.mygon.entities.response.shop.ShopCampaignsListResponseData
import pt.inm.edenred.http.mygon.entities.response.shop.ShopDetailsResponseData
import pt.inm.edenred.http.mygon.entities.response.shop.ShopsListResponseData
import pt.inm.edenred.http.mygon.interfaces.IMygonWebRequestsContext
import pt.inm.edenred.http.mygon.webrequests.base.MygonBaseWebRequests
import pt.inm.webrequests.IRequestBuilder

class ShopWebRequests(endpoint: String, mygonWebRequestsContainer: MygonWebRequestsContainer, apiKey: String) : MygonBaseWebRequests(endpoint, mygonWebRequestsContainer, apiKey){


    /**
     * Only call that uses the v3 prefix and query arguments; the path is v3/shop/list, with the
     * ShopsListQueryStringArgs fields appended to it.
     */
    fun requestShopsList(context: IMygonWebRequestsContext, webRequest: MygonWebRequest, queryStringArgs: ShopsListQueryStringArgs, requestListener: MygonRequestListener<ShopsListResponseData>): IRequestBuilder<MygonWebRequest>{

        val urlBuilder = initUrl(V3_PATH, SHOP_PATH, SHOPS_LIST_PATH)
        // Arguments must be added before the toString below, because the resulting String is
        // immutable and later builder changes would not reach the request.
        urlBuilder.addQueryStringArgs(queryStringArgs)

        return startRequest(context,
                webRequest,
                urlBuilder.toString(),
                0,
                requestListener,
                ShopsListResponseData::class.java)
    }

    fun requestShopDetails(context: IMygonWebRequestsContext, webRequest: MygonWebRequest, shopId: String, requestListener: MygonRequestListener<ShopDetailsResponseData>): IRequestBuilder<MygonWebRequest>{

        // Yields partner/shop/<shopId>, with the id as the final segment.
        val urlBuilder = initUrl(PARTNER_PATH, SHOP_PATH, shopId)

        return startRequest(context,
                webRequest,
                urlBuilder.toString(),
                0,
                requestListener,
                ShopDetailsResponseData::class.java)
    }

    fun requestCampaignsList(context: IMygonWebRequestsContext, webRequest: MygonWebRequest, shopId: String, requestListener: MygonRequestListener<ShopCampaignsListResponseData>): IRequestBuilder<MygonWebRequest>{

        // Segment order gives partner/v2/shop/campaigns/<shopId>: here the id comes after
        // campaigns, unlike in requestShopDetails.
        val urlBuilder = initUrl(PARTNER_PATH, V2_PATH, SHOP_PATH, CAMPAIGNS_PATH ,shopId)

        return startRequest(context,
                webRequest,
                urlBuilder.toString(),
                0,
                requestListener,
                ShopCampaignsListResponseData::class.java)
    }

    /**
     * Segment names shared by the methods above; each one is a single path component.
     */
    companion object{


        private val V3_PATH = "v3"
        private val V2_PATH = "v2"
        private val PARTNER_PATH = "partner"
        private val SHOP_PATH = "shop"
        private val SHOPS_LIST_PATH = "list"

        private val CAMPAIGNS_PATH = "campaigns"


    }
}
