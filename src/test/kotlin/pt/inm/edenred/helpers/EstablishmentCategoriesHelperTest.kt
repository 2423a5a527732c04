/*
 * Checks how getCategoryIdBasedOnExternalIds picks a category key from a map of category and
 * subcategory ids, returning an empty string when nothing matches.
 */
package pt.inm.edenred.helpers

import org.junit.Assert.assertEquals
import org.junit.Test
import pt.inm.edenred.entities.CardCategoryEnum
import pt.inm.edenred.entities.ProductCategoryAndSubCategory

class EstablishmentCategoriesHelperTest {

    /**
     * Restaurants has category 10 with subcategory 99 and the RESTAURANT card category. Books has
     * 20 and 21 with FLEX.
     */
    private val categories = hashMapOf(
        "restaurants" to ProductCategoryAndSubCategory(arrayListOf("10"), arrayListOf("99"), CardCategoryEnum.RESTAURANT.value),
        "books" to ProductCategoryAndSubCategory(arrayListOf("20"), arrayListOf("21"), CardCategoryEnum.FLEX.value))

    @Test
    fun restaurantsMatchOnCategoryAloneOthersAlsoOnSubcategory() {
        // A null subcategory still finds restaurants, even though its subcategory is 99.
        assertEquals("restaurants", EstablishmentCategoriesHelper.getCategoryIdBasedOnExternalIds(categories, "10", null))
        assertEquals("books", EstablishmentCategoriesHelper.getCategoryIdBasedOnExternalIds(categories, "20", "21"))
        // Category 20 belongs to books, but 22 is not its subcategory, so no key is returned.
        assertEquals("", EstablishmentCategoriesHelper.getCategoryIdBasedOnExternalIds(categories, "20", "22"))
    }
}
