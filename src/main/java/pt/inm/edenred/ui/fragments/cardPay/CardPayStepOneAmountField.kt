/*
 * Validates the amount typed on card-pay step one. An empty amount, or one above the fragment's
 * AMOUNT_LIMIT, puts an error on the amount input and fails. Otherwise the base field's own check
 * decides. The value is read from the view each time it is asked for.
 */
package pt.inm.edenred.ui.fragments.cardPay

import android.view.View

import pt.inm.edenred.R
import pt.inm.edenred.custom.CustomAmountInput
import pt.inm.edenred.extensions.getBigDecimal

import pt.inm.edenred.entities.field.CustomAmountInputViewField

internal class CardPayStepOneAmountField(
    private val fragment: CardPayStepOneFragment, customAmountInput: View
) : CustomAmountInputViewField(
    customAmountInput as CustomAmountInput,
    true
) {
    /**
     * Read from the view on every access, so validation always sees the current text rather than a
     * copy.
     */
    override val value: String
        get() = view.text

    override fun isValid(): Boolean {
        val value = value
        if (value.isEmpty()) {
            val warningMessage =
                fragment.getString("card_pay_step_one_label_establishment_name_warning")
            // The error is set on the input found by id in the fragment's view; requireView throws
            // if the view does not exist yet.
            fragment.requireView()
                .findViewById<CustomAmountInput>(R.id.cardPayStepOneCustomAmountInput)
                .setError(warningMessage)
            return false
        }

        // The text goes through getBigDecimal before comparing, so only an amount strictly greater
        // than the limit fails; one equal to it passes.
        if (value.getBigDecimal() > fragment.AMOUNT_LIMIT) {
            val warningMessage =
                fragment.getString("card_pay_step_one_maximum_value_error_message")
            fragment.requireView()
                .findViewById<CustomAmountInput>(R.id.cardPayStepOneCustomAmountInput)
                .setError(warningMessage)
            return false
        }

        // Reached only when both checks above pass.
        return super.isValid()
    }
}
