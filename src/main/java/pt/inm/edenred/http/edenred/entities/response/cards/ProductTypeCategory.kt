/*
 * Carries a product type category across Android Parcels: its description, external category and
 * subcategory id strings, numeric id and type. createFromParcel and writeToParcel share one field
 * order: three strings, an int, then a string.
 */
package pt.inm.edenred.http.edenred.entities.response.cards

import android.os.Parcel
import android.os.Parcelable

data class ProductTypeCategory(
    val description: String?,
    val externalCategoryIds: String?,
    val externalSubCategoryIds: String?,
    val id: Int,
    val type: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ProductTypeCategory> {
        /**
         * Reads run left to right in writeToParcel's order; reordering either side puts the int in
         * the wrong slot among the strings.
         */
        override fun createFromParcel(parcel: Parcel): ProductTypeCategory {
            return ProductTypeCategory(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ProductTypeCategory?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(externalCategoryIds)
        parcel.writeString(externalSubCategoryIds)
        parcel.writeInt(id)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }
}
