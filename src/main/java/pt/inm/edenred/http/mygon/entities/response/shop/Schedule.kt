/*
 * Carries a weekday schedule entry through an Android Parcel. Booleans are stored as ints, and
 * periods may be null. Creator reads the six values in the order writeToParcel writes them.
 * ScheduleView reads entries through CREATOR.
 */
package pt.inm.edenred.http.mygon.entities.response.shop

import android.os.Parcel
import android.os.Parcelable

/**
 * Data Class representing a schedule
 */
data class Schedule(var id: Int, var name: String, var weekday: Int, var isClosed: Boolean, var isOpen: Boolean, var periods: String?) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(id)
    parcel.writeString(name)
    parcel.writeInt(weekday)
    // Each boolean becomes 1 or 0 and is read back as true for any non-zero value.
    parcel.writeInt((if (isClosed) 1 else 0))
    parcel.writeInt((if (isOpen) 1 else 0))
    parcel.writeString(periods)
  }

  class Creator : Parcelable.Creator<Schedule> {
    /**
     * Reading follows the write order: id, name, weekday, isClosed, isOpen, periods.
     */
    override fun createFromParcel(parcel: Parcel): Schedule {
      val schedule = with(parcel) {
        Schedule(
            readInt(),
            readString()!!,
            readInt(),
            (readInt() != 0),
            (readInt() != 0),
            readString())
      }

      return schedule

    }

    override fun newArray(size: Int): Array<Schedule?> {
      return arrayOfNulls(size)
    }

  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Schedule> = Creator()
  }


}
