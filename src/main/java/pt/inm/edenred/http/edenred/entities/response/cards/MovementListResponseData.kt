/*
 * Holds one card movement, with every field nullable and defaulting to null, and copies it to and
 * from an Android Parcel. writeToParcel and createFromParcel must handle the thirteen fields in
 * the same order, since a Parcel stores no field names. Dates and BigDecimals go through Java
 * serialization. The nullable Long and the nested category each come after an int flag: 0 for
 * null, 1 for present.
 */
package pt.inm.edenred.http.edenred.entities.response.cards

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.Date

class MovementListResponseData(
    val transactionDate: Date? = null,
    val transactionType: Long? = null,
    val transactionName: String? = null,
    var amount: BigDecimal? = null,
    val mcc: String? = null,
    val category: MovementCategoryResponseData? = null,
    val categoryId: String? = null,
    val balance: BigDecimal? = null,
    var date: Date? = null,
    var availableAmount: BigDecimal? = null,
    var type: String? = null,
    var description: String? = null,
    var operationExternalId: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(transactionDate)
        // writeLong cannot store null, so a lone 0 flag marks a missing type: null writes just 0,
        // while 42 writes 1 and then 42.
        if (transactionType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(transactionType)
        }
        parcel.writeString(transactionName)
        parcel.writeSerializable(amount)
        parcel.writeString(mcc)
        if (category == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The category is written inline with no class name, so the reader calls
            // MovementCategoryResponseData.createFromParcel directly instead of a generic
            // Parcelable read.
            category.writeToParcel(parcel, flags)
        }
        parcel.writeString(categoryId)
        parcel.writeSerializable(balance)
        parcel.writeSerializable(date)
        parcel.writeSerializable(availableAmount)
        parcel.writeString(type)
        parcel.writeString(description)
        parcel.writeString(operationExternalId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MovementListResponseData> {
        override fun createFromParcel(parcel: Parcel): MovementListResponseData {
            // Kotlin evaluates these arguments left to right, which keeps each read in step with
            // its matching write, flags included.
            return MovementListResponseData(
                parcel.readSerializable() as Date?,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readSerializable() as BigDecimal?,
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    MovementCategoryResponseData.createFromParcel(
                        parcel
                    )
                } else {
                    null
                },
                parcel.readString(),
                parcel.readSerializable() as BigDecimal?,
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as BigDecimal?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MovementListResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
