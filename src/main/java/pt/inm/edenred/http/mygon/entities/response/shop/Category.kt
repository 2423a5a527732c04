/*
 * Flattens a category's optional number, its two names and its optional SubCategory list into a
 * Parcel and reads them back in the same order. The list is written as a flag, a count, then each
 * SubCategory's own record. Reading loops that count and hands the same parcel to
 * SubCategory.CREATOR, so it depends on SubCategory reading back exactly what it writes.
 */
package pt.inm.edenred.http.mygon.entities.response.shop

import android.os.Parcel
import android.os.Parcelable

data class Category (
    var categry: Int?,
    var categoryName: String?,
    var categoryUrlName: String?,
    var subcategories: List<SubCategory>?
) : Parcelable {
    // Nullable values are preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            // Example: two subcategories are written as 1, 2 and then two records; an empty list
            // writes 1, 0 and comes back empty rather than null.
            val size = parcel.readInt()
            val list = ArrayList<SubCategory>(size)
            repeat(size) { list.add(SubCategory.CREATOR.createFromParcel(parcel)) }
            list
        }) {
    }

    /**
     * Must mirror the constructor's read order: flagged categry, the two strings, then the flagged
     * list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val categry = this.categry
        if (categry == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(categry)
        }
        parcel.writeString(categoryName)
        parcel.writeString(categoryUrlName)
        val subcategories = this.subcategories
        if (subcategories == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(subcategories.size)
            for (subCategory in subcategories) {
                // Each subcategory writes into the same parcel in sequence, passing the caller's
                // flags on unchanged.
                subCategory.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            return Category(parcel)
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }

}
