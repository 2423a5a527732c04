/*
 * Shows a restaurant's opening schedule as a vertical list with dividers, fed from a ScheduleView
 * parcelable in the launching intent and rendered by ScheduleListAdapter. The toolbar's left icon
 * acts as back, and the screen is in the authenticated area.
 */
package pt.inm.edenred.ui.screens

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pt.inm.edenred.R
import pt.inm.edenred.adapters.ScheduleListAdapter
import pt.inm.edenred.http.mygon.entities.response.shop.ScheduleView
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.views.CustomToolbarView

class RestaurantScheduleScreen : Screen() {

    companion object {
        const val ARG_SCHEDULE_VIEW = "ARG_SCHEDULE_VIEW"
    }

    /**
     * Null when the extra is absent; the label and toolbar are still set up, but no adapter is
     * attached.
     */
    private val scheduleView by lazy { intent.getParcelableExtra<ScheduleView>(ARG_SCHEDULE_VIEW) }

    override fun doInitializations() {
        findViewById<AppCompatTextView>(R.id.restaurantScheduleLabelTextView).text = StringsManager.getString("restaurant_schedule_schedule_label")

        findViewById<CustomToolbarView>(R.id.restaurantScheduleToolbarCustomView)
            .setLeftIconListener { onBackPressed() }

        // Unlike the characteristics screen, nested scrolling here is disabled even when there is
        // no schedule to show.
        findViewById<NestedScrollView>(R.id.restaurantScheduleNestedScrollView).isNestedScrollingEnabled = false
        scheduleView?.let {
            val adapter = ScheduleListAdapter(this, it.schedules)
            findViewById<RecyclerView>(R.id.restaurantScheduleRecyclerView).adapter = adapter
            findViewById<RecyclerView>(R.id.restaurantScheduleRecyclerView).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.restaurantScheduleRecyclerView).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        }
    }

    override fun isInAuthenticatedArea(): Boolean = true

    override fun getLayoutResourceId(): Int = R.layout.screen_restaurant_schedule

}
