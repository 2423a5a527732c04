package pt.inm.edenred.ui.fragments.authenticated

import pt.inm.edenred.entities.field.InputViewField
import pt.inm.edenred.extensions.isValidPhoneNumber
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.views.InputView

/**
 * Manage phone number field in [AdditionalInformationView] used in [RestaurantsListFragment]
 *
 * @constructor
 *
 * @param view [InputView]
 */
class RestaurantPhoneNumberViewField(view: InputView) : InputViewField(
    view = view,
    isRequired = true
) {

    /**
     * Validates and returns if field is valid
     *
     * @return Boolean
     */
    override fun isValid(): Boolean {
        val value = value
        // An empty number passes here, even though the field is built as required;
        // only a non-empty value that fails the format check is rejected.
        if (value.isNotEmpty() && !value.isValidPhoneNumber()) {
            errorMsg = StringsManager.getString("edenred_phone_error_message")
            return false
        }

        return true
    }
}
