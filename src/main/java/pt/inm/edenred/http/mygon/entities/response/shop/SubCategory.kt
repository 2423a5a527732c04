package pt.inm.edenred.http.mygon.entities.response.shop

import android.os.Parcel
import android.os.Parcelable

/**
 * Entity that encapsulates a shop sub category.
 *
 * @param subcategoryId The sub category id.
 * @param subcategoryName The sub category name.
 * @param subcategoryShortName The sub category short name.
 * @param subcategoryUrlName The sub category url name.
 */
data class SubCategory(
        var subcategoryId: Int?,
        var subcategoryName: String?,
        var subcategoryShortName: String?,
        var subcategoryUrlName: String?) : Parcelable {

    /**
     * Int? has no null form in writeInt, so a presence flag is written first; a null id writes
     * only 0, and a value such as 7 writes 1 then 7.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        subcategoryId.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }

        // The strings take no flag because writeString and readString keep null, but their order
        // must match the reads in createFromParcel.
        out.writeString(subcategoryName)
        out.writeString(subcategoryShortName)
        out.writeString(subcategoryUrlName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubCategory> {
        override fun createFromParcel(parcel: Parcel): SubCategory {
            // The flag must be read before the id, or the id would be taken from the flag slot and
            // every later string would be read one slot off.
            return SubCategory(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<SubCategory?> {
            return arrayOfNulls(size)
        }
    }
}
