/*
 * Shows a shop's weekly schedule as rows, each holding a day name and its opening periods. Each
 * holder gets the day label from MygonDaysMapping and the weekday's numeric id. It then sets a
 * state on both ScheduledTextViews, marking today's row and any closed or open day.
 */
package pt.inm.edenred.adapters

import android.view.View

import java.util.ArrayList
import java.util.Calendar

import kotlinx.android.synthetic.main.schedule_item.*

import pt.inm.edenred.R
import pt.inm.edenred.http.mygon.entities.response.shop.Schedule
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.utils.MygonDaysMapping
import pt.inm.edenred.views.ScheduledTextView
import pt.inm.webrequests.utils.DLog

class ScheduleListAdapter(screen: Screen,
                          scheduleViewList: ArrayList<Schedule>) : RecyclerViewBaseAdapter<Schedule, Screen, ScheduleListAdapter.ScheduleListViewHolder>(screen, scheduleViewList){

    override fun createViewHolder(screen: Screen, view: View): ScheduleListViewHolder {
        return ScheduleListViewHolder(screen, view)
    }

    override fun getItemLayoutRscId(): Int = R.layout.schedule_item


    class ScheduleListViewHolder(screen: Screen, view: View) : RecyclerViewBaseViewHolder<Schedule, Screen, Any>(screen, view){
        /**
         * This is read once, when the holder is built, so a holder made before midnight still
         * compares against the previous day. Calendar numbers the days from 1 for Sunday to 7 for
         * Saturday, and the match below assumes item.weekday uses the same numbering.
         */
        private val todayDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)

        /**
         * Both text views get a state on every bind, so a recycled row never keeps the previous
         * item's state.
         */
        override fun bind(item: Schedule, position: Int) {
            scheduleItemDayTextView.text = MygonDaysMapping.getDayByMygonId(item.weekday,screen)
            scheduleItemTimeTextView.text = item.periods
            // States: 1 = open, -1 = normal, 2 = closed
            if (todayDay == item.weekday) {
                DLog.i("DEBUG-0",item.weekday.toString())
                scheduleItemDayTextView.setState(ScheduledTextView.OPEN)
                scheduleItemTimeTextView.setState(ScheduledTextView.OPEN)
            } else {
                scheduleItemDayTextView.setState(ScheduledTextView.NORMAL)
                scheduleItemTimeTextView.setState(ScheduledTextView.NORMAL)
            }
            // Later checks override earlier ones. For example, if today's row has isClosed true
            // and isOpen false, it ends as CLOSED. If both flags are true, it ends as OPEN.
            if (item.isClosed) {
                scheduleItemDayTextView.setState(ScheduledTextView.CLOSED)
                scheduleItemTimeTextView.setState(ScheduledTextView.CLOSED)
            }
            if (item.isOpen) {
                scheduleItemDayTextView.setState(ScheduledTextView.OPEN)
                scheduleItemTimeTextView.setState(ScheduledTextView.OPEN)
            }
        }
    }
}
