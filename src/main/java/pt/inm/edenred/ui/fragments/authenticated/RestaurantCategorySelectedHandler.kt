package pt.inm.edenred.ui.fragments.authenticated

import android.view.View
import pt.inm.edenred.R
import pt.inm.edenred.http.edenred.entities.response.cards.ProductTypeCategory
import pt.inm.edenred.views.DropDownView

/**
 * Handles restaurant category selected in drop down view
 *
 * @property customView
 * @property fragment
 *
 * @constructor
 */
internal class RestaurantCategorySelectedHandler(
    private val customView: View,
    private val fragment: RestaurantsListFragment
) : (ProductTypeCategory) -> Unit {

    /**
     * Interface implementation
     *
     * @param category ProductTypeCategory
     */
    override fun invoke(category: ProductTypeCategory) {
        // The drop-down only shows the description; the id is kept separately on the fragment, so
        // both must be set together for the label and the submitted value to match.
        customView.findViewById<DropDownView>(R.id.suggestNewRestaurantCategoryDropDownView).setValue(category.description)

        // The id is stored as a string, so whatever reads it later gets text, not a number.
        fragment.suggestRestaurantCategoryId = category.id.toString()
    }
}
