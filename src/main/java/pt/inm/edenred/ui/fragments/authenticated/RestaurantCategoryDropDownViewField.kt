package pt.inm.edenred.ui.fragments.authenticated

import pt.inm.edenred.entities.field.DropDownViewField
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.views.DropDownView

/**
 * Manage category drop down view in [AdditionalInformationView] used in [RestaurantsListFragment]
 *
 * @constructor
 *
 * @param view [DropDownView]
 */
class RestaurantCategoryDropDownViewField(view: DropDownView) : DropDownViewField(
    view = view
) {

    /**
     * Validates and returns if field is valid
     *
     * @return Boolean
     */
    override fun isValid(): Boolean {
        // A null and an empty selection are both treated as nothing chosen.
        val valueStr = value
        return if (valueStr.isNullOrEmpty()) {
            errorMsg = StringsManager.getString("additional_information_view_select_option")
            false
        } else true
    }
}
