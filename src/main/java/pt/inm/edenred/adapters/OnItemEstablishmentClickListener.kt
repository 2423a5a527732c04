/*
 * Callback for a tapped establishment row, receiving its position and item.
 */
package pt.inm.edenred.adapters

import pt.inm.edenred.http.edenred.entities.response.AffiliatesResponseDataItem

interface OnItemEstablishmentClickListener {
    fun onItemEstablishmentClick(position: Int, item: AffiliatesResponseDataItem)
}
