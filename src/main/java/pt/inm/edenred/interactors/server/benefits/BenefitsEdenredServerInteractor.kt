/*
 * Fetches the benefits list from the Edenred server and builds benefit image URLs.
 * createWebRequests must run before requestBenefitsList, because it creates the single lateinit
 * web request that each call reuses. Each call configures that request, sends it through the
 * advantage requests and registers it for retry. A non-null result is passed to the listener.
 */
package pt.inm.edenred.interactors.server.benefits

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.response.AdvantageResponseData
import pt.inm.edenred.interactors.interfaces.benefits.IBenefitsInteractor
import pt.inm.edenred.interactors.listeners.benefits.IBenefitsInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

/**
 * Interactor responsible to deal with benefits request.
 */
class BenefitsEdenredServerInteractor : EdenredServerInteractor<IBenefitsInteractorListener>(), IBenefitsInteractor {
    companion object {
        private val CATEGORY_REQUEST_ID = 1
    }

    private lateinit var requestBenefitsWebRequest: EdenredWebRequest

    override fun createWebRequests(requestContextGroup: String) {
        // The same request object, with id 1, is reused for every benefits request made by this
        // interactor.
        this.requestBenefitsWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, CATEGORY_REQUEST_ID)
    }

    override fun requestBenefitsList(requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, requestBenefitsWebRequest)

        val requestBuilder = webRequestsContainer.advantageWebRequests.getBenefitsList(this, requestBenefitsWebRequest, object : EdenredRequestListener<Array<AdvantageResponseData>> {
            override fun onRequestSuccess(benefits : Array<AdvantageResponseData>?) {
                // A null body is dropped, so the listener hears nothing on that path.
                benefits?.let {
                    interactorListener.onRequestBenefitsListSuccess(benefits)
                }
            }
        })

        addRequestToRetryList(requestBenefitsWebRequest, requestBuilder)
    }

    /**
     * Delegates to the shared container's advantage requests to build the URL for this id.
     */
    override fun getBenefitImageUrl(id: Int) : String {
        return webRequestsContainer.advantageWebRequests.getAdvantageImageUrl(id)
    }

}
