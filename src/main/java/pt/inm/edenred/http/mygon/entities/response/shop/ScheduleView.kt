/*
 * Wraps a list of Schedule entries for sending through an Android Parcel. It writes the count
 * first and then each entry. Creator reads the count, then builds each entry through
 * Schedule.CREATOR.
 */
package pt.inm.edenred.http.mygon.entities.response.shop

import android.os.Parcel
import android.os.Parcelable

/**
 * Class representing the Schedule view from the API
 */
data class ScheduleView(var schedules: ArrayList<Schedule>) : Parcelable {
  companion object {
    @JvmField val CREATOR: Parcelable.Creator<ScheduleView> = Creator()
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      // There is no null flag because the list is non-null. An empty list writes only 0 and reads
      // back as an empty list.
      writeInt(schedules.size)
      for(item in schedules){
        item.writeToParcel(parcel, flags)
      }
    }
  }

  class Creator : Parcelable.Creator<ScheduleView> {
    override fun createFromParcel(parcel: Parcel): ScheduleView {
      val scheduleView = with(parcel){
        val size = readInt()
        val schedules: ArrayList<Schedule> = ArrayList(size)
        for (i in 0 until size){
          // Each call reads exactly one Schedule's six values, so the entries stay aligned.
          schedules.add(Schedule.CREATOR.createFromParcel(this))
        }
        ScheduleView(schedules)
      }

      return scheduleView
    }

    override fun newArray(size: Int): Array<ScheduleView?> {
      return arrayOfNulls(size)
    }

  }
}
