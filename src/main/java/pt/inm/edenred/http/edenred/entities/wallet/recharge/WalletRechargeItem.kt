/*
 * Carries one recharge entry's amounts, currency and dates through an Android Parcel. The
 * BigDecimal and Date values are written as Java-serialized objects and the currency as a string.
 * The parcel constructor reads all five back in the order writeToParcel wrote them, so any
 * reordering or new field must change both sides together.
 */
package pt.inm.edenred.http.edenred.entities.wallet.recharge

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.Date

data class WalletRechargeItem(
    val availableAmount: BigDecimal? = null,
    val currency: String? = null,
    val date: Date? = null,
    val expiryDate: Date? = null,
    val amount: BigDecimal? = null,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as BigDecimal?,
        parcel.readString(),
        parcel.readSerializable() as Date?,
        parcel.readSerializable() as Date?,
        parcel.readSerializable() as BigDecimal?
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null value is read back as null, which the nullable casts in the parcel constructor
        // accept.
        parcel.writeSerializable(availableAmount)
        parcel.writeString(currency)
        parcel.writeSerializable(date)
        parcel.writeSerializable(expiryDate)
        parcel.writeSerializable(amount)
    }

    companion object CREATOR : Parcelable.Creator<WalletRechargeItem> {
        override fun createFromParcel(parcel: Parcel): WalletRechargeItem {
            return WalletRechargeItem(parcel)
        }

        override fun newArray(size: Int): Array<WalletRechargeItem?> {
            return arrayOfNulls(size)
        }
    }
}
