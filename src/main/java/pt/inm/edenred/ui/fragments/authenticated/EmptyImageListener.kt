package pt.inm.edenred.ui.fragments.authenticated

import pt.inm.volley.cache.plus.ImageLoader
import pt.inm.volley.error.VolleyError

/**
 * Use this listener when an image request needs a listener but neither its result nor its failure
 * matters.
 */
class EmptyImageListener : ImageLoader.ImageListener {

    /**
     * Empty error callback
     * @param error VolleyError?
     */
    override fun onErrorResponse(error: VolleyError?) {
        // Do nothing
    }

    /**
     * Empty response callback
     * @param response ImageLoader.ImageContainer?
     * @param isImmediate Boolean
     */
    override fun onResponse(response: ImageLoader.ImageContainer?, isImmediate: Boolean) {
        // Do nothing
    }
}
