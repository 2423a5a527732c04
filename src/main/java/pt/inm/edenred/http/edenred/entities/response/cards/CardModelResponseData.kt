package pt.inm.edenred.http.edenred.entities.response.cards

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.inm.edenred.http.edenred.WAITING_FOR_PERMISSION_CARD_STATUS
import pt.inm.edenred.http.edenred.entities.response.AssociatedUserCardModelResponseData
import pt.inm.edenred.http.edenred.entities.response.HolderModelResponseData
import pt.inm.edenred.http.edenred.entities.response.ProductModelResponseData

/**
 * A card of the customer: its own (holder) or one they are an associated user of. productDetails
 * names the card's product variant in the card requests.
 */
@Parcelize
data class CardModelResponseData(
    val id: String? = null,
    val number: String? = null,
    val ownerName: String? = null,
    var status: String? = null,
    var favorite: Boolean? = null,
    val productDetails: String? = null,
    val product: ProductModelResponseData? = null,
    val holder: HolderModelResponseData? = null,
    val associatedUsers: ArrayList<AssociatedUserCardModelResponseData>? = null
) : Parcelable {

    /**
     * A card without a holder customer id counts as held by a customer whose id is null.
     */
    fun isNotHolder(customerId: Int?): Boolean = holder?.customer?.id != customerId

    /**
     * The card's status for this customer: for the holder the card's own status, for an associated
     * user the status of their association.
     */
    fun getCardPermissionStatus(customerId: Int?): String? =
        if (isNotHolder(customerId)) associatedUsers?.find { it.customer?.id == customerId }?.status ?: status else status

    fun setCardPermissionStatus(customerId: Int?, cardPermissionStatus: String?) {
        // A non-holder with no association of their own falls back to the card's status, as the
        // getter does.
        val associatedUser = if (isNotHolder(customerId)) associatedUsers?.find { it.customer?.id == customerId } else null
        // Changes the card object in place, so every holder of this instance sees the new status.
        if (associatedUser != null) associatedUser.status = cardPermissionStatus else status = cardPermissionStatus
    }

    /**
     * An associated user is judged by their association, so the same card can be waiting for one
     * customer only.
     */
    fun isWaitingPermission(customerId: Int?): Boolean =
        getCardPermissionStatus(customerId) == WAITING_FOR_PERMISSION_CARD_STATUS
}
