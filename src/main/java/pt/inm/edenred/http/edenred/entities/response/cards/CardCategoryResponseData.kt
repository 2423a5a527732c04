package pt.inm.edenred.http.edenred.entities.response.cards

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A card product type (meal, flex, wallet, ...) with the categories of places where it is accepted.
 */
@Parcelize
data class CardCategoryResponseData(
    val id: Int? = null,
    val description: String? = null,
    val productType: String? = null,
    val enable: Boolean? = null,
    val productTypeCategories: ArrayList<ProductTypeCategory>? = null
) : Parcelable
