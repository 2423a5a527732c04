package pt.inm.edenred.ui.fragments.authenticated

import pt.inm.edenred.R
import pt.inm.edenred.extensions.getFormattedZipCodeToRequest
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.views.CustomInputView
import pt.inm.edenred.entities.field.CustomInputViewField

/**
 * Manage zip code field in [AdditionalInformationView] used in [RestaurantsListFragment]
 *
 * @property fragment
 *
 * @constructor
 *
 * @param view [CustomInputView]
 */
class RestaurantAddressZipCodeViewField(
    private val fragment: RestaurantsListFragment,
    view: CustomInputView
) : CustomInputViewField(
    view = view,
    isOptional = false
) {

    /**
     * Value masked as zip code
     */
    override val value: String
    get() = view.text.getFormattedZipCodeToRequest()

    /**
     * Validates and returns if field is valid
     *
     * @return Boolean
     */
    override fun isValid(): Boolean {
        val fieldValue = value
        // Empty input gets the "required" message through the view's error directly, while a wrong
        // length below goes through setErrorMsg.
        if (fieldValue.isEmpty() && view.text.toString().isEmpty()) {
            view.setError(StringsManager.getString("additional_info_information_view_zip_code_error_msg"))
            return false
        } else if (fieldValue.isNotEmpty() && fieldValue.length != fragment.resources.getInteger(R.integer.zip_code_length)) {
            errorMsg = StringsManager.getString("zip_code_format_error")
            return false
        }
        return true
    }
}
