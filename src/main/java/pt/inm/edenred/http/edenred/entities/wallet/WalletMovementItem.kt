/*
 * Describes one wallet movement with its amounts, date, text fields and external operation id,
 * made Parcelable so it can travel inside WalletMovementsList or on its own. The two amounts and
 * the date go through Java serialization, and the three strings go as plain parcel strings.
 */
package pt.inm.edenred.http.edenred.entities.wallet

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.Date

data class WalletMovementItem(
    val amount: BigDecimal?,
    val availableAmount: BigDecimal?,
    val date: Date?,
    val description: String?,
    val type: String?,
    val operationExternalId: String?
)  : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as BigDecimal?,
        parcel.readSerializable() as BigDecimal?,
        parcel.readSerializable() as Date?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * The Parcel constructor expects this order, three serialized values and then three strings;
     * reordering either side shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(amount)
        parcel.writeSerializable(availableAmount)
        parcel.writeSerializable(date)
        parcel.writeString(description)
        parcel.writeString(type)
        parcel.writeString(operationExternalId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WalletMovementItem> {
        override fun createFromParcel(parcel: Parcel): WalletMovementItem {
            return WalletMovementItem(parcel)
        }

        override fun newArray(size: Int): Array<WalletMovementItem?> {
            return arrayOfNulls(size)
        }
    }
}
