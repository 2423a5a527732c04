/*
 * Carries an account and a movement list through an Android Parcel, with each nullable field
 * preceded by an int marker: 0 for absent, or 1 followed by the nested object's own data. The
 * parcel constructor reads the markers and nested objects in exactly the order writeToParcel
 * writes them. CREATOR gives Android access to that constructor.
 */
package pt.inm.edenred.http.edenred.entities.wallet

import android.os.Parcel
import android.os.Parcelable

data class WalletMovementsListResponseData(
    val account: WalletAccount?,
    val movementList: WalletMovementsList?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0)
            null else WalletAccount.createFromParcel(parcel),

        if (parcel.readInt() == 0)
            null else WalletMovementsList.createFromParcel(parcel)
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        if (account == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The nested object writes straight into this parcel, so its layout must match what
            // its createFromParcel reads back at the same position.
            account.writeToParcel(parcel, flags)
        }

        if (movementList == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            movementList.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<WalletMovementsListResponseData> {
        override fun createFromParcel(parcel: Parcel): WalletMovementsListResponseData {
            return WalletMovementsListResponseData(parcel)
        }

        override fun newArray(size: Int): Array<WalletMovementsListResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
