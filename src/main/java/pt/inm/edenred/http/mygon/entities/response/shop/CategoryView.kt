/*
 * Wraps an optional list of Category for transfer as a Parcel. The list is written as a presence
 * flag, an element count, then each Category's own record. The constructor reads them back in that
 * order and calls Category.CREATOR once per counted element.
 */
package pt.inm.edenred.http.mygon.entities.response.shop

import android.os.Parcel
import android.os.Parcelable

data class CategoryView(var categories: List<Category>?
) : Parcelable {
    // The list is preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else {
            // The count read here decides how many Category records are consumed from the parcel.
            val size = parcel.readInt()
            val list = ArrayList<Category>(size)
            repeat(size) { list.add(Category.CREATOR.createFromParcel(parcel)) }
            list
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val categories = this.categories
        if (categories == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // An empty list writes 1 then 0 and reads back as empty, not null.
            parcel.writeInt(categories.size)
            for (category in categories) {
                category.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryView> {
        override fun createFromParcel(parcel: Parcel): CategoryView {
            return CategoryView(parcel)
        }

        override fun newArray(size: Int): Array<CategoryView?> {
            return arrayOfNulls(size)
        }
    }

}
