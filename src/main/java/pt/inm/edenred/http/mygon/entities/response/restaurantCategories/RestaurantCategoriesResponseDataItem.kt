package pt.inm.edenred.http.mygon.entities.response.restaurantCategories

/**
 * A restaurant category: its id and name.
 *
 */
data class RestaurantCategoriesResponseDataItem(
    val categoryId: String,

    val categoryName: String
)
