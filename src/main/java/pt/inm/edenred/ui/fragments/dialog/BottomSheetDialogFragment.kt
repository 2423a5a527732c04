/*
 * Shows a material bottom sheet dialog that lists options in a vertical RecyclerView, and
 * subclasses supply those options. onCreate stores the host activity as a Screen, which
 * onCreateDialog, the layout manager and the adapter then use. onCreateView inflates the sheet
 * layout. onViewCreated wires the list. Each row shows one option's title and runs that option's
 * click action when tapped.
 */
package pt.inm.edenred.ui.fragments.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import pt.inm.edenred.R
import pt.inm.edenred.adapters.RecyclerViewBaseAdapter
import pt.inm.edenred.entities.bottomsheet.BottomSheetOption
import pt.inm.edenred.ui.screens.base.Screen

abstract class BottomSheetDialogFragment : DialogFragment() {

    protected lateinit var screen: Screen

    /**
     * Relies on screen already being set, since the fragment lifecycle calls onCreate before
     * onCreateDialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(screen, theme)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must be a Screen, or this cast throws.
        screen = activity as Screen
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.bottomSheetOptionsRecyclerView).layoutManager =
            LinearLayoutManager(screen)
        // The options are requested again each time the view is created, so the subclass should
        // return a fresh list.
        requireView().findViewById<RecyclerView>(R.id.bottomSheetOptionsRecyclerView).adapter =
            BottomSheetAdapter(screen, getBottomSheetOptions())
    }

    abstract fun getBottomSheetOptions(): ArrayList<BottomSheetOption>

    /**
     * A null manager shows nothing. Every instance is shown under the same fixed tag.
     */
    fun showDialog(fm: FragmentManager?) {
        fm?.let {
            this.show(it, "BottomSheetDialogFragment")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_bottom_sheet_dialog_layout, container, false)

    /**
     * Class  for the adapter that loads the specific adapter content
     */
    inner class BottomSheetAdapter(
        screen: Screen,
        items: ArrayList<BottomSheetOption>
    ) : RecyclerViewBaseAdapter<BottomSheetOption
            , Screen, BottomSheetAdapter.BottomSheetHolder>(screen, items) {

        override fun getItemLayoutRscId(): Int = R.layout.bottom_sheet_item_layout

        override fun createViewHolder(screen: Screen, view: View): BottomSheetHolder = BottomSheetHolder(screen, view)

        inner class BottomSheetHolder(screen: Screen, view: View) :
            RecyclerViewBaseViewHolder<BottomSheetOption, Screen, Any>(screen, view) {
            /**
             * Bind the data for this holder
             *
             * @param item    the bottom sheet option
             * @param position the item adapter position
             */
            override fun bind(item: BottomSheetOption, position: Int) {
                containerView.findViewById<AppCompatTextView>(R.id.bottomSheetItemLabel).text =
                    item.titleName
                // The listener is set on the whole row, so a tap anywhere in the item triggers the
                // option.
                itemView.setOnClickListener {
                    item.onOptionClick()
                }
            }

        }
    }
}
