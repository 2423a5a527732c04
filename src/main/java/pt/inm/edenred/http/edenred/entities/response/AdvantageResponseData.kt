/*
 * Holds one advantage record, a nullable numeric id and nine nullable strings, and lets Android
 * carry it in a Parcel. writeToParcel and the Parcel constructor must stay in step, id first and
 * then the strings in one fixed order, so any added or moved field changes both.
 */
package pt.inm.edenred.http.edenred.entities.response

import android.os.Parcel
import android.os.Parcelable

class AdvantageResponseData(

    val id: Int?,
    val title: String?,
    val resume: String?,
    val rebateDescription: String?,
    val validityDescription: String?,
    val moreInformation: String?,
    val internalLink: String?,
    val internalLinkMobile: String?,
    val externalLink: String?,
    val text: String?

) : Parcelable {
    /**
     * A leading flag of 0 gives a null id; otherwise the next int is the id, so id 42 is read as 1
     * then 42.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    companion object CREATOR : Parcelable.Creator<AdvantageResponseData> {
        override fun createFromParcel(parcel: Parcel): AdvantageResponseData {
            return AdvantageResponseData(parcel)
        }

        override fun newArray(size: Int): Array<AdvantageResponseData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel has no null int, so a 0 or 1 flag goes before the value.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(title)
        parcel.writeString(resume)
        parcel.writeString(rebateDescription)
        parcel.writeString(validityDescription)
        parcel.writeString(moreInformation)
        parcel.writeString(internalLink)
        parcel.writeString(internalLinkMobile)
        parcel.writeString(externalLink)
        parcel.writeString(text)
    }
}
