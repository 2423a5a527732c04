/*
 * Holds one localized text entry (language code, variable name and value) as Gson parses it, and
 * carries it through a Parcel.
 */
package pt.inm.edenred.http.edenred.entities.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson fills holderLanguageCode from the JSON key languageCode, while the other two keys match
 * their property names.
 */
data class StringModelResponseData(@SerializedName("languageCode") val holderLanguageCode: String?,
                                   @SerializedName("holderVarName") val holderVarName: String?,
                                   @SerializedName("holderVarValue") val holderVarValue: String?) : Parcelable {
    /**
     * Reads the three strings in the order writeToParcel writes them, and any of them may come
     * back null.
     */
    private constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(holderLanguageCode)
        parcel.writeString(holderVarName)
        parcel.writeString(holderVarValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StringModelResponseData> {
        override fun createFromParcel(parcel: Parcel): StringModelResponseData {
            return StringModelResponseData(parcel)
        }

        override fun newArray(size: Int): Array<StringModelResponseData?> {
            return arrayOfNulls(size)
        }
    }

}
