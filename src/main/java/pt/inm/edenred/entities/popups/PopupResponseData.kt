/*
 * Wraps a possibly null map of popups keyed by string, read from a JSON "data" field, and makes it
 * Parcelable. The map is flattened by hand as a presence flag, the entry count, and then each key
 * followed by that item's own fields. createFromParcel reads these back in the same order.
 */
package pt.inm.edenred.entities.popups

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.HashMap

data class PopupResponseData(
    @SerializedName("data") val data: HashMap<String, PopupItem>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 marks a null map. An empty map writes 1 and then a size of 0, so the two
        // cases stay distinct after reading.
        if(data == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(data.size)
            data.forEach {
                parcel.writeString(it.key)
                // The item is written inline with no marker of its own, so the reader must call
                // PopupItem.createFromParcel directly.
                it.value.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PopupResponseData> {
        override fun createFromParcel(parcel: Parcel): PopupResponseData {
            var map: HashMap<String, PopupItem>? = null
            if(parcel.readInt() == 0){
                map = null
            }else{
                val size = parcel.readInt()
                map = HashMap<String, PopupItem>(size)

                for(i in 0 until size){
                    // Keys are non-null Strings when written, so the assertion holds for parcels
                    // produced by writeToParcel.
                    map.put(parcel.readString()!!, PopupItem.createFromParcel(parcel))
                }

            }
            return PopupResponseData(map)
        }

        override fun newArray(size: Int): Array<PopupResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
