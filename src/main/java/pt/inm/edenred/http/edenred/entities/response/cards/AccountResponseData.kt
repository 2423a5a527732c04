package pt.inm.edenred.http.edenred.entities.response.cards

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * The account behind a card, with its available balance.
 */
@Parcelize
data class AccountResponseData(
    val accountId: String? = null,
    val accountNumber: String? = null,
    val availableBalance: BigDecimal? = null
) : Parcelable
