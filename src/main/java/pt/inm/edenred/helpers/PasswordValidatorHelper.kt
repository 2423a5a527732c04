/*
 * Validates new-password forms built from InputView fields. Each check clears or sets the fields'
 * error messages, and the Boolean result is true only when every check passes. The checks run in
 * sequence and none stops early, so a later failing check overwrites the message an earlier one
 * set on the new-password field.
 */
package pt.inm.edenred.helpers

import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.views.InputView

fun validatePasswords(passwordCurrentInput: InputView? = null,
                      newPasswordTextInput: InputView,
                      passwordConfirmationTextInput: InputView,
                      onErrorPasswordCallback: (() -> Unit)? = null): Boolean
{

    val resources = EdenredApplication.instance.resources

    newPasswordTextInput.errorMsg = null
    passwordConfirmationTextInput.errorMsg = null
    // A null current-password input skips its required check, because null?.isEmpty() == true is
    // false.
    passwordCurrentInput?.errorMsg = null

    val passwordNew = newPasswordTextInput.input
    val passwordVerification = passwordConfirmationTextInput.input
    val passwordCurrent = passwordCurrentInput?.input

    // containsMatchIn succeeds when a character in the class [A-z] comes before a digit somewhere
    // in the password, or a digit comes before such a character.
    val regex = Regex("([A-z].*[0-9])|([0-9].*[A-z])")

    var hasNoErrors = true

    if (passwordNew.isEmpty() || passwordVerification.isEmpty() || passwordCurrent?.isEmpty() == true)
    {
        hasNoErrors = false

        if (passwordNew.isEmpty())
        {
            newPasswordTextInput.errorMsg = StringsManager.getString("required_field_error_message")
        }

        if (passwordVerification.isEmpty())
        {
            passwordConfirmationTextInput.errorMsg = StringsManager.getString("required_field_error_message")
        }

        if (passwordCurrent?.isEmpty() == true)
        {
            passwordCurrentInput?.errorMsg = StringsManager.getString("required_field_error_message")
        }
    }

    if (passwordNew.length < resources.getInteger(R.integer.password_length))
    {
        hasNoErrors = false

        newPasswordTextInput.errorMsg = StringsManager.getString("login_password_length_error")
    }

    val matchResult = regex.containsMatchIn(passwordNew)

    if (!matchResult)
    {
        hasNoErrors = false

        newPasswordTextInput.errorMsg = StringsManager.getString("login_password_invalid_input")

        onErrorPasswordCallback?.invoke()
    }

    // For example, new "abc123" and confirmation "abc124" pass the pattern but differ, so both
    // fields end with the different-password error and false is returned.
    if (passwordNew != passwordVerification)
    {
        hasNoErrors = false

        newPasswordTextInput.errorMsg = StringsManager.getString("edit_different_password_error")

        passwordConfirmationTextInput.errorMsg = StringsManager.getString("edit_different_password_error")
    }

    return hasNoErrors
}
