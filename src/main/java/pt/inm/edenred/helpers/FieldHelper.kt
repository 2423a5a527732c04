/*
 * Applies one operation, such as validating, enabling, clearing errors or invalidating, across a
 * list of IField.
 */
package pt.inm.edenred.helpers

import pt.inm.edenred.interfaces.IField

/**
 * Checks every field without stopping at the first failure and clears errorMsg only on valid
 * fields. Returns false if any field is invalid, and true for an empty list.
 */
fun validateInputs(fields: ArrayList<IField<*>>): Boolean {
    var firstViewWithError: IField<*>? = null

    for (field in fields) {
        if (!field.isValid()) {
            firstViewWithError = firstViewWithError ?: field
        } else {
            field.errorMsg = null
        }
    }

    if (firstViewWithError != null) {
        return false
    }

    return true
}

fun setEnableInputs(fields: ArrayList<IField<*>>, enable: Boolean, clearErrors: Boolean = false) {
    for (field in fields) {
        field.setEnable(enable)

        if (clearErrors) {
            field.errorMsg = null
        }
    }
}

fun clearInputsError(fields: ArrayList<IField<*>>) {
    for (field in fields) {
        field.errorMsg = null
    }
}

fun setInvalidateInputs(fields: ArrayList<IField<*>>) {
    for (field in fields) {
        field.view?.invalidate()
    }
}
