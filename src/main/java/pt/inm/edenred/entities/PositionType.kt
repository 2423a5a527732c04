/*
 * Holds a map position with a type code and a district id. It flattens these four values into a
 * Parcel, and the Android framework rebuilds them through CREATOR.
 */
package pt.inm.edenred.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.IntDef

class PositionType : Parcelable {
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    @Type
    var type: Int = 0
    var districtId: Int = 0

    constructor(latitude: Double, longitude: Double, @Type type: Int, districtId: Int = 0) {
        this.latitude = latitude
        this.longitude = longitude
        this.type = type
        this.districtId = districtId
    }

    override fun describeContents() = 0

    /**
     * Writes the fields in a fixed order. createFromParcel reads them back in that same order, so
     * the two must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(latitude)
        out.writeDouble(longitude)
        out.writeInt(type)
        out.writeInt(districtId)
    }

    class Creator : Parcelable.Creator<PositionType> {
        /**
         * Reads latitude, longitude, type and districtId by position. The type read back is not
         * checked against the Type constants.
         */
        override fun createFromParcel(parcel: Parcel) = PositionType(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<PositionType?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PositionType> = Creator()
        const val ONLY_DISTRICT = 0
        const val RESIDENCE_ZIP_CODE_DISTRICT = 1
        const val WORK_ZIP_CODE_DISTRICT = 2
        const val ACTUAL_LOCATION = 3
        const val IN_MAP_CENTER = 4

        /**
         * Limits type to these five codes at compile time only; with SOURCE retention nothing is
         * checked at runtime.
         */
        @IntDef(ONLY_DISTRICT, RESIDENCE_ZIP_CODE_DISTRICT, WORK_ZIP_CODE_DISTRICT, ACTUAL_LOCATION, IN_MAP_CENTER)
        @Retention(AnnotationRetention.SOURCE)
        annotation class Type
    }

}
