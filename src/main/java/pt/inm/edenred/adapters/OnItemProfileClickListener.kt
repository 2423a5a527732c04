/*
 * Callback for a tapped payment profile row, receiving position and item.
 */
package pt.inm.edenred.adapters

import pt.inm.edenred.http.edenred.entities.response.PaymentProfile

interface OnItemProfileClickListener {
    fun onItemProfileClick(position: Int, item: PaymentProfile)
}
