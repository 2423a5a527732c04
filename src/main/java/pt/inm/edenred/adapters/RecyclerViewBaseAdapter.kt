package pt.inm.edenred.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import pt.inm.edenred.ui.screens.base.Screen

/**
 * List adapter of the app: each row is inflated from getItemLayoutRscId and bound by the holder
 * that createViewHolder makes, with the item at its position.
 */
abstract class RecyclerViewBaseAdapter<I, S : Screen, VH : RecyclerViewBaseAdapter.RecyclerViewBaseViewHolder<in I, S, *>>(
    val screen: S,
    items: ArrayList<I>
) : RecyclerView.Adapter<VH>() {

    var items: ArrayList<I> = items
        private set

    /**
     * Shows a copy of [items] in place of the current rows, leaving the list it had untouched; the
     * caller notifies the change.
     */
    fun setItems(items: List<I>) {
        // The copy keeps later changes to the caller's list out of the rows until this is called
        // again.
        this.items = ArrayList(items)
    }

    abstract fun createViewHolder(screen: S, view: View): VH

    abstract fun getItemLayoutRscId(): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Not attached here: RecyclerView adds the row itself, and parent only supplies the layout
        // params.
        val view = LayoutInflater.from(parent.context).inflate(getItemLayoutRscId(), parent, false)
        return createViewHolder(screen, view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Positions come from items.size; replacing items without notifying can leave a bound
        // position out of range.
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Row holder; its views are reached through the synthetic properties of containerView.
     */
    abstract class RecyclerViewBaseViewHolder<I, S : Screen, L>(
        val screen: S,
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        abstract fun bind(item: I, position: Int)
    }
}
