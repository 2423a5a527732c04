/*
 * Carries two optional URLs and makes them parcelable by writing and reading both strings in the
 * same order. CREATOR is the static field the framework looks up to rebuild the object.
 */
package pt.inm.edenred.entities

import android.os.Parcel
import android.os.Parcelable

data class PriceUrlEntity(
    var firstUrl: String? = null,
    var secondUrl:String? = null
) : Parcelable {


    override fun describeContents() = 0

    /**
     * A null URL is written as null, and readString gives it back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(firstUrl)
        out.writeString(secondUrl)
    }

    class Creator : Parcelable.Creator<PriceUrlEntity> {
        override fun createFromParcel(parcel: Parcel) = PriceUrlEntity(
                parcel.readString(),
                parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<PriceUrlEntity?>(size)
    }



    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceUrlEntity> = Creator()
    }
}
