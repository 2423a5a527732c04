package pt.inm.edenred.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * Essa classe guarda um conjunto de informação relativa a um diálogo. São os seguintes:
 * title -> nome apresentado
 * positiveLabel -> texto do botão positivo
 * negativeLabel -> texto do botão negativo
 * message -> mensagem do diálogo
 */
data class DialogInfo (
    val title: String,
    val positiveLabel: String? = null,
    val negativeLabel: String? = null,
    val message: String? = null,
    val isCancelable: Boolean = true,
    val iconResourceId: Int? = null,
    val customViewLayoutRscId: Int? = null
):Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(title)
		parcel.writeString(positiveLabel)
		parcel.writeString(negativeLabel)
		parcel.writeString(message)
		parcel.writeInt(if (isCancelable) 1 else 0)
		// Each nullable Int gets a presence flag first: 0 for null, else 1 followed by the value,
		// so a null id writes one int and a set id writes two.
		if (iconResourceId == null) parcel.writeInt(0)
		else {
			parcel.writeInt(1)
			parcel.writeInt(iconResourceId)
		}
		if (customViewLayoutRscId == null) parcel.writeInt(0)
		else {
			parcel.writeInt(1)
			parcel.writeInt(customViewLayoutRscId)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<DialogInfo> {
		/**
		 * Reads must follow the write order exactly. Title is forced non-null, so a parcel with a
		 * null title throws here.
		 */
		override fun createFromParcel(parcel: Parcel): DialogInfo {
			return DialogInfo(
				parcel.readString()!!,
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readInt() != 0,
				if (parcel.readInt() == 0) null else parcel.readInt(),
				if (parcel.readInt() == 0) null else parcel.readInt()
			)
		}

		override fun newArray(size: Int): Array<DialogInfo?> {
			return arrayOfNulls(size)
		}
	}
}
