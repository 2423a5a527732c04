/*
 * Pairs a card number with its available balance and passes both through an Android Parcel,
 * sending the balance as a Java-serialized BigDecimal rather than a primitive.
 */
package pt.inm.edenred.http.edenred.entities.wallet

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class WalletAccount(val cardNumber: String?,
                         val availableBalance: BigDecimal?) : Parcelable {
    /**
     * The field order must match writeToParcel, string first and then the serialized balance; the
     * nullable cast accepts a null balance.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readSerializable() as BigDecimal?) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardNumber)
        parcel.writeSerializable(availableBalance)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WalletAccount> {
        override fun createFromParcel(parcel: Parcel): WalletAccount {
            return WalletAccount(parcel)
        }

        override fun newArray(size: Int): Array<WalletAccount?> {
            return arrayOfNulls(size)
        }
    }
}
