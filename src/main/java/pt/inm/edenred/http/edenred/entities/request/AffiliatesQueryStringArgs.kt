/*
 * Paging and detail query arguments for affiliate lookups as a Parcelable. The four strings travel
 * in the order productDetails, affiliatesDetails, pageNumber, pageSize.
 */
package pt.inm.edenred.http.edenred.entities.request

import android.os.Parcel
import android.os.Parcelable

data class AffiliatesQueryStringArgs (
	var productDetails: String?,
	var affiliatesDetails: String,
	var pageNumber: String,
	var pageSize: String
): Parcelable{

	class Creator : Parcelable.Creator<AffiliatesQueryStringArgs> {
		/**
		 * Only productDetails may be null. The other three are read with !!, so a parcel holding
		 * null in any of them throws a NullPointerException while it is being read back.
		 */
		override fun createFromParcel(parcel: Parcel): AffiliatesQueryStringArgs = AffiliatesQueryStringArgs(
			productDetails = parcel.readString(),
			affiliatesDetails = parcel.readString()!!,
			pageNumber = parcel.readString()!!,
			pageSize = parcel.readString()!!
		)

		override fun newArray(size: Int): Array<AffiliatesQueryStringArgs?> = arrayOfNulls(size)

	}

	override fun describeContents(): Int =  0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(productDetails)
		parcel.writeString(affiliatesDetails)
		parcel.writeString(pageNumber)
		parcel.writeString(pageSize)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<AffiliatesQueryStringArgs> = Creator()
	}
}
