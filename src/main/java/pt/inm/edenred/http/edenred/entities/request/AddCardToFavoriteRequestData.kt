/*
 * Request body with optional product details; Java callers also get a no-argument constructor.
 */
package pt.inm.edenred.http.edenred.entities.request

data class AddCardToFavoriteRequestData @JvmOverloads constructor(
    var productDetails: String? = null
)
