/*
 * Wraps the student-number input as a form field, passing true and linking the amount input. Both
 * views are cast, so a view of the wrong type throws ClassCastException.
 */
package pt.inm.edenred.ui.fragments.cardPay

import android.view.View

import pt.inm.edenred.custom.CustomAmountInput
import pt.inm.edenred.views.CustomInputView

import pt.inm.edenred.entities.field.CustomInputViewField

internal class CardPayStepOneStudentNumberField(view: View, otherView: View) : CustomInputViewField(
    view as CustomInputView, true, otherView as CustomAmountInput
)
