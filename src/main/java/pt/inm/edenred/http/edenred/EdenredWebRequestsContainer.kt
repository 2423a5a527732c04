/*
 * Builds one request-group object for each server path part and keeps them in a map keyed by that
 * path part. Each group gets the endpoint "<base>/<path part>" and a reference back to this
 * container. The typed getters read from that map and cast, so init must run before any getter is
 * used. Setting authenticationToken copies the token into every group and into the application's
 * shared image loader as its Authorization header.
 */
package pt.inm.edenred.http.edenred

import androidx.collection.ArrayMap
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.interfaces.IEdenredWebRequestsContext
import pt.inm.edenred.http.edenred.webrequests.AuthenticationWebRequests
import pt.inm.edenred.http.edenred.webrequests.BenefitsWebRequests
import pt.inm.edenred.http.edenred.webrequests.CardWebRequests
import pt.inm.edenred.http.edenred.webrequests.ContentWebRequests
import pt.inm.edenred.http.edenred.webrequests.CustomerWebRequests
import pt.inm.edenred.http.edenred.webrequests.DomainWebRequestsEdenred
import pt.inm.edenred.http.edenred.webrequests.PopupWebRequests
import pt.inm.edenred.http.edenred.webrequests.ProtectedWebRequests
import pt.inm.edenred.http.edenred.webrequests.RegisterWebRequests
import pt.inm.edenred.http.edenred.webrequests.SocialEdenredWebRequests
import pt.inm.edenred.http.edenred.webrequests.TermsWebRequests
import pt.inm.edenred.http.edenred.webrequests.base.EdenredBaseWebRequests
import pt.inm.webrequests.RequestManager

class EdenredWebRequestsContainer {

    /**
     * Declared lateinit, so reading it before init throws.
     */
    lateinit var edenredRequestManager :RequestManager<IEdenredWebRequestsContext,EdenredWebRequest, EdenredHeaderResponseData>

    /**
     * Web Requests Map. Each path part maps to its web request group
     */
    private val edenredWebRequestsMapEdenred:ArrayMap<String, EdenredBaseWebRequests> = ArrayMap()

    /**
     * Calling init again overwrites each map entry with a new group, because put on an existing
     * key replaces its value. Groups created here do not receive a token that was set earlier, so
     * set authenticationToken after init.
     */
    fun init(endpoint: String, requestManager: RequestManager<IEdenredWebRequestsContext,EdenredWebRequest,EdenredHeaderResponseData>){
        this.edenredRequestManager = requestManager
        createWebRequests(endpoint)
    }

    private fun createWebRequests(endpoint : String) {
        // Keys that contain a slash, such as "protected/card", are separate entries from
        // "protected", not children of it.
        edenredWebRequestsMapEdenred.put(PROTECTED_PATH_PART, ProtectedWebRequests(getEndpoint(endpoint,PROTECTED_PATH_PART) ,this))
        edenredWebRequestsMapEdenred.put(PROTECTED_BENEFITS_PATH_PART, BenefitsWebRequests(getEndpoint(endpoint,PROTECTED_BENEFITS_PATH_PART) ,this))
        edenredWebRequestsMapEdenred.put(PROTECTED_CARD_PATH_PART, CardWebRequests(getEndpoint(endpoint,PROTECTED_CARD_PATH_PART) ,this))
        edenredWebRequestsMapEdenred.put(PROTECTED_REGISTER_PATH_PART, RegisterWebRequests(getEndpoint(endpoint,PROTECTED_REGISTER_PATH_PART) ,this))
        edenredWebRequestsMapEdenred.put(AUTHENTICATION_PATH_PART, AuthenticationWebRequests(getEndpoint(endpoint,AUTHENTICATION_PATH_PART) ,this))
        edenredWebRequestsMapEdenred.put(CUSTOMER_PATH_PART, CustomerWebRequests(getEndpoint(endpoint,CUSTOMER_PATH_PART) ,this))
        edenredWebRequestsMapEdenred.put(SOCIAL_PATH_PART, SocialEdenredWebRequests(getEndpoint(endpoint,SOCIAL_PATH_PART) ,this))
        edenredWebRequestsMapEdenred.put(CONTENT_PATH_PART, ContentWebRequests(getEndpoint(endpoint,CONTENT_PATH_PART) ,this))
        edenredWebRequestsMapEdenred.put(TERMS_PATH_PART, TermsWebRequests(getEndpoint(endpoint,TERMS_PATH_PART) ,this))
        edenredWebRequestsMapEdenred.put(PROTECTED_DOMAIN_PATH_PART, DomainWebRequestsEdenred(getEndpoint(endpoint,PROTECTED_DOMAIN_PATH_PART) ,this))
        edenredWebRequestsMapEdenred.put(POPUP_PATH_PART, PopupWebRequests(getEndpoint(endpoint,POPUP_PATH_PART) ,this))
    }

    /**
     * Authentication Web Requests
     */
    val authenticationWebRequests: AuthenticationWebRequests get() {
        // Before init the map returns null, and the cast to a non-null type then throws instead of
        // returning null.
        return edenredWebRequestsMapEdenred.get(AUTHENTICATION_PATH_PART) as AuthenticationWebRequests
    }

    /**
     * Customer Web Requests
     */
    val customerWebRequests: CustomerWebRequests get() {
        return edenredWebRequestsMapEdenred.get(CUSTOMER_PATH_PART) as CustomerWebRequests
    }

    /**
     * Protected Web Requests
     */
    val protectedWebRequests: ProtectedWebRequests get() {
        return edenredWebRequestsMapEdenred.get(PROTECTED_PATH_PART) as ProtectedWebRequests
    }

    val socialWebRequests: SocialEdenredWebRequests get() {
        return edenredWebRequestsMapEdenred.get(SOCIAL_PATH_PART) as SocialEdenredWebRequests
    }

    val contentWebRequests: ContentWebRequests get() {
        return edenredWebRequestsMapEdenred.get(CONTENT_PATH_PART) as ContentWebRequests
    }

    /**
     * Its name differs from its key: it returns the BenefitsWebRequests stored under
     * "protected/advantage".
     */
    val advantageWebRequests: BenefitsWebRequests get() {
        return edenredWebRequestsMapEdenred.get(PROTECTED_BENEFITS_PATH_PART) as BenefitsWebRequests
    }

    val registerWebRequests: RegisterWebRequests get() {
        return edenredWebRequestsMapEdenred.get(PROTECTED_REGISTER_PATH_PART) as RegisterWebRequests
    }

    val cardWebRequests: CardWebRequests get() {
        return edenredWebRequestsMapEdenred.get(PROTECTED_CARD_PATH_PART) as CardWebRequests
    }

    val termsWebRequests: TermsWebRequests get() {
        return edenredWebRequestsMapEdenred.get(TERMS_PATH_PART) as TermsWebRequests
    }

    val domainWebRequests: DomainWebRequestsEdenred get() {
        return edenredWebRequestsMapEdenred.get(PROTECTED_DOMAIN_PATH_PART) as DomainWebRequestsEdenred
    }

    val popupWebRequests: PopupWebRequests get() {
        return edenredWebRequestsMapEdenred.get(POPUP_PATH_PART) as PopupWebRequests
    }



    private fun getEndpoint(endpoints :String,path : String): String {
        // For a base of "api" and the path "protected/card" this gives "api/protected/card". A
        // base that already ends in "/" produces a double slash.
        return String.format("%s/%s",endpoints,path)
    }

    /**
     * Starts empty, and an empty value is pushed to the groups and the image loader exactly like
     * any other value.
     */
    var authenticationToken: String = ""
        set(authenticationToken) { field = authenticationToken
        // Goes through every map entry, so all groups present at this moment hold the same token.
        for (i in edenredWebRequestsMapEdenred.entries) {
            i.value.authenticationToken = authenticationToken
        }
        // Images loaded through the shared loader also need the token
        val simpleImageLoader = EdenredApplication.instance.simpleImageLoader
        // A new map is built on every set, and the token is sent exactly as given, with no scheme
        // prefix added here.
        val map = ArrayMap<String,String>()
        map["Authorization"] = authenticationToken
        simpleImageLoader.setHeaders(map)
    }

    /**
     * Constants
     */
    companion object {

        /**
         * The values here become both the map keys and the URL suffixes, so renaming one changes
         * the endpoint it calls.
         */
        private const val PROTECTED_PATH_PART: String = "protected"
        private const val AUTHENTICATION_PATH_PART: String = "authenticate"
        private const val CUSTOMER_PATH_PART: String = "customer"
        private const val SOCIAL_PATH_PART: String = "social"
        private const val CONTENT_PATH_PART: String = "content"
        private const val TERMS_PATH_PART: String = "terms"
        private const val POPUP_PATH_PART: String = "popup"
        private const val PROTECTED_DOMAIN_PATH_PART: String = "protected/domain"

        private const val PROTECTED_BENEFITS_PATH_PART: String = "protected/advantage"
        private const val PROTECTED_REGISTER_PATH_PART: String = "protected/register"
        private const val PROTECTED_CARD_PATH_PART: String = "protected/card"

    }
}
