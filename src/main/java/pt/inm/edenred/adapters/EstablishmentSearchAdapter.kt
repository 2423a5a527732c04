/*
 * Shows establishment search results as RecyclerView rows with the name, address and VAT number of
 * each AffiliatesResponseDataItem. A tap on a row is passed to the listener given at construction,
 * together with the row's position. clearData empties the shared item list and redraws, so a new
 * search can start from an empty list.
 */
package pt.inm.edenred.adapters

import android.view.View
import kotlinx.android.synthetic.main.establishment_item.view.*
import pt.inm.edenred.R
import pt.inm.edenred.http.edenred.entities.response.AffiliatesResponseDataItem
import pt.inm.edenred.ui.screens.base.Screen

class EstablishmentSearchAdapter(
    screen: Screen,
    items: ArrayList<AffiliatesResponseDataItem>,
    private val listener: OnItemEstablishmentClickListener
) : RecyclerViewBaseAdapter<AffiliatesResponseDataItem, Screen, EstablishmentSearchAdapter.EstablishmentHolder>(screen, items) {

    override fun createViewHolder(screen: Screen, view: View): EstablishmentSearchAdapter.EstablishmentHolder {
        return EstablishmentHolder(screen, view)
    }

    override fun getItemLayoutRscId(): Int {
        return R.layout.establishment_item
    }

    fun clearData(){
        this.items.clear()
        notifyDataSetChanged()
    }

    inner class EstablishmentHolder(screen: Screen, view: View): RecyclerViewBaseAdapter.RecyclerViewBaseViewHolder<AffiliatesResponseDataItem, Screen, Any>(screen, view) {

        override fun bind(item: AffiliatesResponseDataItem, position: Int) {

            containerView.establishmentItemName.text = item.name
            containerView.establishmentItemAddress.text = item.address
            // The label is "NIF " followed by vatNumber, so a value of 123 shows as "NIF 123".
            containerView.establishmentItemNif.text = "NIF ${item.vatNumber}"
            // The position is the one given to bind, so the click reports the position the row had
            // when it was last bound.
            containerView.establishmentItem.setOnClickListener {
                listener.onItemEstablishmentClick(position, item)
            }

        }
    }
}
