/*
 * Writes a shop's price level, starting year and optional characteristics list to an Android
 * Parcel, and rebuilds an equal object from one. writeToParcel and Creator.createFromParcel must
 * handle the fields in the same order. Each characteristic is written by its own writeToParcel and
 * read back through Characteristic.CREATOR from the same parcel.
 */
package pt.inm.edenred.http.mygon.entities.response.shop

import android.os.Parcel
import android.os.Parcelable

/**
 * Data Class representing the characteristic view
 */
data class CharacteristicListView(var priceLevel :String?, var startingYear :String?, var characteristics: ArrayList<Characteristic>?) : Parcelable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CharacteristicListView> = Creator()
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeString(priceLevel)
      writeString(startingYear)
      // A leading int marks whether the list exists: 0 for null, otherwise 1 and then the size. A
      // two-item list writes 1, 2 and then both items.
      if (characteristics == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(characteristics!!.size)
        for (c in characteristics!!) {
          c.writeToParcel(parcel, flags)
        }
      }
    }
  }

  class Creator : Parcelable.Creator<CharacteristicListView> {
    override fun createFromParcel(parcel: Parcel): CharacteristicListView {
      val characteristicListView = with(parcel) {
        // The constructor arguments are evaluated in order, so the parcel is read as priceLevel,
        // startingYear, then the list.
        CharacteristicListView(
            readString(),
            readString(),
            if (readInt() == 0) null else {
              val size = readInt()
              ArrayList<Characteristic>(size).also {
                for (i in 0 until size) {
                  // Each read must take exactly what Characteristic.writeToParcel wrote, or the
                  // next item starts at the wrong place.
                  it.add(Characteristic.CREATOR.createFromParcel(this))
                }
              }
            })
      }
      return characteristicListView
    }

    override fun newArray(size: Int): Array<CharacteristicListView?> {
      return arrayOfNulls(size)
    }
  }
}
