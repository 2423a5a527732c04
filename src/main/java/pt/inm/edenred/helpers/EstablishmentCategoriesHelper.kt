/*
 * Finds the key of the local category whose external ids match a given category and subcategory
 * pair.
 */
package pt.inm.edenred.helpers

import pt.inm.edenred.entities.CardCategoryEnum
import pt.inm.edenred.entities.ProductCategoryAndSubCategory

object EstablishmentCategoriesHelper {
    private const val UNKNOWN_CATEGORY = ""

    fun getCategoryIdBasedOnExternalIds(
            categoriesAndSubCategoriesMap: HashMap<String, ProductCategoryAndSubCategory>,
            externalCategoryId: String?,
            externalSubCategoryId: String?
    ): String {
        // A HashMap has no fixed iteration order, so when several entries match, the id returned
        // is not fixed. Restaurant entries match on the category alone, while others also need the
        // subcategory. With no match, UNKNOWN_CATEGORY is returned.
        for ((id, item) in categoriesAndSubCategoriesMap) {
            if (item.externalCategoryIds?.contains(externalCategoryId) == true) {
                if (item.productType == CardCategoryEnum.RESTAURANT.value) {
                    return id
                } else if (item.externalSubCategoryIds?.contains(externalSubCategoryId) == true) {
                    return id
                }
            }
        }

        return UNKNOWN_CATEGORY
    }
}
