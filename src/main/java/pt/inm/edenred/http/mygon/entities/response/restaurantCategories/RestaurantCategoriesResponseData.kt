package pt.inm.edenred.http.mygon.entities.response.restaurantCategories

import java.util.ArrayList

/**
 * List of restaurant categories returned by the API.
 */
class RestaurantCategoriesResponseData : ArrayList<RestaurantCategoriesResponseDataItem>()
