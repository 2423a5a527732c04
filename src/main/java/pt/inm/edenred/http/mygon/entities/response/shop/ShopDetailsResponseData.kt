/*
 * Converts a shop's details to an Android Parcel and back, so the object can be passed between
 * components. writeToParcel writes the fields in a fixed order. CREATOR.createFromParcel reads
 * them back in that same order. Each nullable nested view is written after an int presence flag.
 * The non-null characteristic list has no flag. Strings and the image list rely on Parcel's own
 * null handling.
 */
package pt.inm.edenred.http.mygon.entities.response.shop

import android.os.Parcel
import android.os.Parcelable

/**
 * Entity that encapsulates a shop details.
 *
 * @param name The shop name.
 * @param categoryView The shop category.
 * @param shopImages The shop images.
 * @param description The shop description.
 * @param scheduleView The shop scheduleView.
 * @param phone The shop phone.
 * @param website The shop website.
 * @param addressView The shop address.
 * @param characteristicListView The shop details features.
 * @param priceListView The shop details prices.
 */
data class ShopDetailsResponseData(
        var name: String?,
        var categoryView: CategoryView?,
        var shopImages: ArrayList<String>?,
        var description: String?,
        var scheduleView: ScheduleView?,
        var phone: String?,
        var website: String?,
        var addressView: AddressView?,
        var characteristicListView: CharacteristicListView,
        var priceListView: PriceListView?) : Parcelable {

    /**
     * The write order must match the argument order in createFromParcel exactly, because a Parcel
     * stores no field names and one swapped write shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)

        // A nullable nested view gets a flag first: 0 for absent, 1 for present followed by its
        // body. For example, a null category writes only 0, and the reader then passes null
        // without parsing a body.
        categoryView.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }

        // No flag is needed here, since writeStringList encodes a null list itself and
        // createStringArrayList returns it as null.
        out.writeStringList(shopImages)
        out.writeString(description)

        scheduleView.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }

        out.writeString(phone)
        out.writeString(website)

        addressView.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }

        // characteristicListView is declared non-null, so it is written with no presence flag and
        // the reader always parses it.
        characteristicListView.writeToParcel(out, flags)

        priceListView.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
    }

    /**
     * 0 declares no special contents such as file descriptors in the flattened form.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopDetailsResponseData> {
        /**
         * Each readInt() == 0 check consumes the presence flag before deciding whether to parse a
         * body, which keeps the read position aligned with what writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel): ShopDetailsResponseData {
            return ShopDetailsResponseData(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else CategoryView.createFromParcel(parcel),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else ScheduleView.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else AddressView.createFromParcel(parcel),
                    CharacteristicListView.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else PriceListView.CREATOR.createFromParcel(parcel))
        }

        /**
         * The Parcelable framework uses this to allocate typed arrays, and every slot starts as
         * null.
         */
        override fun newArray(size: Int): Array<ShopDetailsResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
