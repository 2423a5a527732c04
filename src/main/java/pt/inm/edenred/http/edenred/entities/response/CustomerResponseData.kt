/*
 * Holds a customer record that Gson fills from JSON, and passes it between Android components as a
 * Parcelable. writeToParcel and the CREATOR's createFromParcel must visit the fields in the same
 * order and encode them the same way. The nullable Ints and the initialActions list are each
 * preceded by a 1 or 0 presence int. Nested actions are written by their own writeToParcel, and
 * every other field is a nullable string. The birth date is stored as the raw string and becomes a
 * Date only when it is read.
 */
package pt.inm.edenred.http.edenred.entities.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import java.util.Date
import pt.inm.edenred.extensions.toDate

/**
 * Every field is mutable and nullable. Kotlin callers may leave out only the parameters that have
 * defaults; the rest must be passed, even when the value is null.
 */
class CustomerResponseData(var id: Int?,
                           var name:String?,
                           var regVersion:Int?,
                           @SerializedName("birthDate") var birthDateAsString:String?,
                           var workPostalCode:String?,
                           var residencePostalCode:String?,
                           var emailStatus:String?,
                           var cellPhoneNumber:String? = null,
                           var indicativeCellPhoneNumber:String? = null,
                           var gender:String?,
                           var registerStatus:String?,
                           var initialActions: ArrayList<InitialActionsResponseData>? = null,
                           var latCoordinateWork: String? = null,
                           var lngCoordinateWork: String? = null,
                           var latCoordinateResidence: String? = null,
                           var lngCoordinateResidence: String? = null,
                           var workPlace: String? = null,
                           var residencePlace: String? = null,
                           var email:String? = null,
                           var nif:String? = null,
                           var newEmail:String? = null,
                           var passwordStatus:String? = null,
                           var associatedUserStatus:String? = null): Parcelable {

    /**
     * Computed on every access with no caching, so each read parses birthDateAsString again and
     * any change to that string shows up at once.
     */
    val birthDate: Date?
        get() = tryParseBirthDate()

    /**
     * Tries the month-name pattern first, as in "Jan 5, 1990 00:00:00". Only when that parse gives
     * null does it try the ISO-like "1990-01-05T00:00:00".
     */
    private fun tryParseBirthDate(): Date? {
        birthDateAsString?.let { birthDateAsString ->
            return birthDateAsString.toDate("MMM d, yyyy HH:mm:ss") ?: birthDateAsString.toDate(
                "yyyy-MM-dd'T'HH:mm:ss")
        }
        // Reached only when birthDateAsString is null, because the let block returns whenever the
        // string is present.
        return null
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CustomerResponseData> {
            // Reads fields in exactly the order writeToParcel writes them. A change on one side
            // must be made on the other too, or every later field is read from the wrong position.
            override fun createFromParcel(parcel: Parcel): CustomerResponseData {
                // A zero flag means null, and no value int follows. Any other flag means the next
                // int is the id. So an id of 0 is written as 1, 0 and is read back as 0, not as
                // null.
                val id = with(parcel.readInt()) {
                    when (this == 0) {
                        true -> null
                        else -> parcel.readInt()
                    }
                }
                val name = parcel.readString()
                val regVersion = with(parcel.readInt()) {
                    when (this == 0) {
                        true -> null
                        else -> parcel.readInt()
                    }
                }
                // This is the raw birth date string, which goes to the birthDateAsString
                // parameter.
                val birthDate = parcel.readString()
                val workPostalCode = parcel.readString()
                val residencePostalCode = parcel.readString()
                val emailStatus = parcel.readString()
                val cellPhoneNumber = parcel.readString()
                val indicativeCellPhoneNumber = parcel.readString()
                val gender = parcel.readString()
                val registerStatus = parcel.readString()
                // The layout is a presence flag, then a count, then that many actions. An empty
                // list is written as 1, 0 and is read back as an empty list, not as null.
                val initialActions =
                    with(parcel.readInt()) {
                        when (this == 0) {
                            true -> null
                            else -> {
                                val initialActionsCount = parcel.readInt()
                                // The capacity is preset to the count. Each action reads its own
                                // fields from the same parcel, so the loop must run exactly count
                                // times to leave the position at the next field.
                                ArrayList<InitialActionsResponseData>(initialActionsCount).apply {
                                    repeat(initialActionsCount) {
                                        val initialAction =
                                            InitialActionsResponseData.CREATOR.createFromParcel(
                                                parcel)
                                        add(initialAction)
                                    }
                                }
                            }
                        }
                    }
                val latCoordinateWork = parcel.readString()
                val lngCoordinateWork = parcel.readString()
                val latCoordinateResidence = parcel.readString()
                val lngCoordinateResidence = parcel.readString()
                val workPlace = parcel.readString()
                val residencePlace = parcel.readString()
                val email = parcel.readString()
                val nif = parcel.readString()
                val newEmail = parcel.readString()
                val passwordStatus = parcel.readString()
                val associatedUserStatus = parcel.readString()

                // The arguments are positional and must follow the constructor's parameter order,
                // which here is also the read order.
                return CustomerResponseData(id,
                    name,
                    regVersion,
                    birthDate,
                    workPostalCode,
                    residencePostalCode,
                    emailStatus,
                    cellPhoneNumber,
                    indicativeCellPhoneNumber,
                    gender,
                    registerStatus,
                    initialActions,
                    latCoordinateWork,
                    lngCoordinateWork,
                    latCoordinateResidence,
                    lngCoordinateResidence,
                    workPlace,
                    residencePlace,
                    email,
                    nif,
                    newEmail,
                    passwordStatus,
                    associatedUserStatus)
            }

            // Used for typed arrays; every entry starts as null.
            override fun newArray(size: Int): Array<CustomerResponseData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0, which reports no file descriptors in the contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 and then the value when id is set, and just 0 when it is null. For example, an
        // id of 42 becomes 1, 42.
        id?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(name)
        regVersion?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        // The string form is written, not the parsed Date, so the round trip keeps the exact text
        // and format that was received.
        parcel.writeString(birthDateAsString)
        parcel.writeString(workPostalCode)
        parcel.writeString(residencePostalCode)
        parcel.writeString(emailStatus)
        parcel.writeString(cellPhoneNumber)
        parcel.writeString(indicativeCellPhoneNumber)
        parcel.writeString(gender)
        parcel.writeString(registerStatus)
        // After the count, each action writes itself in place with no flag per item. This matches
        // the reader, which builds each item straight from the parcel.
        initialActions?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { initialAction ->
                initialAction.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        parcel.writeString(latCoordinateWork)
        parcel.writeString(lngCoordinateWork)
        parcel.writeString(latCoordinateResidence)
        parcel.writeString(lngCoordinateResidence)
        parcel.writeString(workPlace)
        parcel.writeString(residencePlace)
        parcel.writeString(email)
        parcel.writeString(nif)
        parcel.writeString(newEmail)
        parcel.writeString(passwordStatus)
        parcel.writeString(associatedUserStatus)
    }
}
