package pt.inm.edenred.http.mygon.entities.request

import android.os.Parcel
import android.os.Parcelable

data class MyGonBookingQueryStringArgs(
        /**
         * Identificação das lojas associadas à campanha
        do Mygon
         */
        var shopId: String?,


        /**
         * Identificação da linguagem
         */
        var lang: String?,



        /**
         * Identificação da campanha associada à loja
         */
        var campaignId: String?,


        /**
         * Identificação Colaborador
         */
        var entityID:String?,

        /**
         * Token identificador do Colaborador
         */

        var token:String?,


        /**
         * Token identificador de acesso
         */
        var channel:String?): Parcelable {
    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents() = 0

    /**
     * The write order must match the read order in createFromParcel: shopId, lang, campaignId,
     * entityID, token, channel. Swapping any two silently swaps values after unparcelling.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shopId)
        parcel.writeString(lang)
        parcel.writeString(campaignId)
        parcel.writeString(entityID)
        parcel.writeString(token)
        parcel.writeString(channel)
    }

    companion object CREATOR : Parcelable.Creator<MyGonBookingQueryStringArgs> {
        /**
         * Arguments are read positionally, so this order must stay in step with writeToParcel and
         * the constructor parameter order.
         */
        override fun createFromParcel(parcel: Parcel) = MyGonBookingQueryStringArgs(parcel.readString(),parcel.readString(), parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString())
        override fun newArray(size: Int): Array<MyGonBookingQueryStringArgs?> = arrayOfNulls(size)
    }

}
