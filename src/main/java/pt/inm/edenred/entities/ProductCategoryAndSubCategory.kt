/*
 * Holds lists of external category and subcategory ids plus a product type. It passes them through
 * a Parcel in a fixed order so CREATOR can rebuild the same fields.
 */
package pt.inm.edenred.entities

import android.os.Parcel
import android.os.Parcelable

class ProductCategoryAndSubCategory(
    var externalCategoryIds: ArrayList<String>? = null,
    var externalSubCategoryIds: ArrayList<String>? = null,
    var productType: String? = null
) : Parcelable {


    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null list is written as a null marker, and createStringArrayList turns it back into
        // null rather than an empty list.
        out.writeStringList(externalCategoryIds)
        out.writeStringList(externalSubCategoryIds)
        out.writeString(productType)
    }

    class Creator : Parcelable.Creator<ProductCategoryAndSubCategory> {
        /**
         * createStringArrayList builds a new ArrayList for each list, so the rebuilt object does
         * not share lists with the sender.
         */
        override fun createFromParcel(parcel: Parcel) = ProductCategoryAndSubCategory(
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<ProductCategoryAndSubCategory?>(size)
    }



    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductCategoryAndSubCategory> = Creator()
    }
}
