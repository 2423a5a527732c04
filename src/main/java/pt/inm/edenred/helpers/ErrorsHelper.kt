/*
 * Turns a failed request into feedback for the user. The Edenred-specific handleError runs first.
 * For server errors it checks the internal code through tryHandleSpecificErrorCode, which opens a
 * dedicated dialog and stops. Otherwise it builds the message from the header data with
 * getErrorMessage. Every other error type maps to a localized string from StringsManager. The
 * String overload of handleError then decides whether that message goes to the error state view or
 * to an error dialog. The dialog id constants let a screen tell the dialogs apart.
 */
package pt.inm.edenred.helpers

import pt.inm.edenred.R
import pt.inm.edenred.entities.DialogInfo
import pt.inm.edenred.extensions.removeUserSavedInfo
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.common.RequestErrorType
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.manager.ErrorStateManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.screens.base.Screen

const val ERROR_DIALOG_ID = "ExecuteRequestScreen::ErrorDialogId"
const val SESSION_EXPIRED_DIALOG_ID = "SessionExpiredDialogId"
const val NEED_EMAIL_VALIDATION_ERROR_DIALOG_ID = "ExecuteRequestScreen::EmailValidationErrorDialogId"

/**
 * When showError is false this returns before anything else. The specific-code handlers are
 * skipped too, including their removal of saved user info.
 */
fun handleError(screen: Screen, requestConfig: RequestConfig, requestError: EdenredRequestError, errorStateManager: ErrorStateManager) {
    if (!requestConfig.showError) {
        return
    }

    // This if/else is an expression. The server branch can return from the whole function, and
    // every other type resolves through the when below.
    val errorMessage = if (requestError.requestErrorType == RequestErrorType.SERVER_ERROR) {
        val edenredHeaderResponseData = requestError.edenredHeaderResponseData

        // The call ends here only when header data exists and its internal code is one that
        // tryHandleSpecificErrorCode handles. The dedicated dialog then replaces the generic one.
        if (edenredHeaderResponseData != null &&
                tryHandleSpecificErrorCode(screen, requestError.edenredHeaderResponseData)
        ) {
            return
        }

        // Header data can still be null at this point, and getErrorMessage then falls back to its
        // generic server message.
        getErrorMessage(edenredHeaderResponseData)
    } else {
        // SERVER_ERROR never reaches this when. Any type not listed gets the unknown server error
        // string.
        when (requestError.requestErrorType) {
            RequestErrorType.TIMEOUT_ERROR -> {
                val setUpConnectionMsg = StringsManager.getString("error_timeout_message")
                setUpConnectionMsg
            }

            RequestErrorType.PARSE_ERROR -> {
                val serverMessageError = StringsManager.getString("error_parse_message")
                serverMessageError
            }

            RequestErrorType.SSL_ERROR -> {
                val serverMessageError = StringsManager.getString("error_ssl_server_message")
                serverMessageError
            }

            RequestErrorType.INTERNET_CONNECTION_ERROR -> {
                StringsManager.getString("error_internet_connection_message")
            }

            else -> {
                StringsManager.getString("error_unknown_server_error_message")
            }
        }
    }

    handleError(screen, requestConfig, errorMessage, errorStateManager)
}

/**
 * A null header or a null message list gives error_server_message, and an empty list gives
 * error_server_with_empty_message. Otherwise the entries are joined with newlines, so ["A", "B"]
 * becomes "A\nB".
 */
fun getErrorMessage(edenredHeaderResponseData: EdenredHeaderResponseData?): String {
    val messages = edenredHeaderResponseData?.message ?: return StringsManager.getString("error_server_message")

    return if (messages.isEmpty()) {
        StringsManager.getString("error_server_with_empty_message")
    } else {
        val stringBuilder = StringBuilder()

        for (msgStr in messages) {
            // The check is on the builder, not on the position, so an empty first entry adds no
            // newline: ["", "B"] gives "B".
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.append("\n")
            }
            stringBuilder.append(msgStr)
        }

        stringBuilder.toString()
    }
}

/**
 * Returns true only for the three listed internal codes, each of which has already shown its own
 * dialog, so the caller must show nothing more. Any other code, including null, returns false.
 */
fun tryHandleSpecificErrorCode(screen: Screen, edenredHeaderResponseData: EdenredHeaderResponseData): Boolean {
    when (edenredHeaderResponseData.internalCode) {
        "10405" -> {
            onExpiredTokenError(screen)
            return true
        }

        "10422" -> {
            onNeedEmailValidationError(screen)
            return true
        }

        "30412" -> {
            onNoActiveCardsError(screen, edenredHeaderResponseData)
            return true
        }
    }

    return false
}

/**
 * Shows a dialog with both a positive and a negative button under
 * NEED_EMAIL_VALIDATION_ERROR_DIALOG_ID.
 */
private fun onNeedEmailValidationError(screen: Screen) {
    val positiveBtnStr = StringsManager.getString("pending_email_validation_dialog_positive_button")
    val negativeBtnStr = StringsManager.getString("pending_email_validation_dialog_negative_button")
    val titleStr = StringsManager.getString("pending_email_validation_dialog_title")
    val messageStr = StringsManager.getString("pending_email_validation_dialog_message")
    screen.showDialog(
            NEED_EMAIL_VALIDATION_ERROR_DIALOG_ID,
            DialogInfo(titleStr, positiveBtnStr, negativeBtnStr, messageStr, iconResourceId = R.drawable.ic_warning_tangerine)
    )
}

/**
 * Clears the saved user info, then shows a non-cancelable dialog with the server's message. It
 * shares SESSION_EXPIRED_DIALOG_ID with onExpiredTokenError, so a screen reacting by id cannot
 * tell the two apart.
 */
private fun onNoActiveCardsError(screen: Screen, edenredHeaderResponseData: EdenredHeaderResponseData) {
    screen.removeUserSavedInfo()

    val positiveBtnStr = StringsManager.getString("session_expired_dialog_positive_up")
    val titleStr = StringsManager.getString("no_cards_dialog_title")
    val message = getErrorMessage(edenredHeaderResponseData)
    screen.showDialog(
            SESSION_EXPIRED_DIALOG_ID,
            DialogInfo(titleStr, positiveBtnStr, message = message, isCancelable = false, iconResourceId = R.drawable.ic_warning_tangerine)
    )
}

/**
 * Clears the saved user info and shows a non-cancelable dialog built only from local strings, with
 * no icon passed.
 */
private fun onExpiredTokenError(screen: Screen) {
    screen.removeUserSavedInfo()

    val positiveBtnStr = StringsManager.getString("session_expired_dialog_positive")
    val titleStr = StringsManager.getString("session_expired_dialog_title")
    val messageStr = StringsManager.getString("session_expired_dialog_message")
    screen.showDialog(
            SESSION_EXPIRED_DIALOG_ID,
            DialogInfo(titleStr, positiveBtnStr, message = messageStr, isCancelable = false)
    )
}

/**
 * The OK label goes in as negativeLabel with no positive label, and the title is always the
 * generic error title.
 */
fun showDialogError(screen: Screen, message: String?, dialogId: String, isCancelable: Boolean = true) {
    val okBtnStr = StringsManager.getString("error_dialog_ok")
    val titleStr = StringsManager.getString("error_dialog_title")
    screen.showDialog(
            dialogId,
            DialogInfo(titleStr, negativeLabel = okBtnStr, message = message, isCancelable = isCancelable, iconResourceId = R.drawable.ic_warning_tangerine)
    )
}

/**
 * If showErrorStateView is set, the message goes to errorStateManager inside the screen. Otherwise
 * it appears in a cancelable dialog under ERROR_DIALOG_ID.
 */
fun handleError(screen: Screen, requestConfig: RequestConfig, message: String, errorStateManager: ErrorStateManager) {
    if (requestConfig.showErrorStateView) {
        errorStateManager.show(message)
    } else {
        showDialogError(screen, message, ERROR_DIALOG_ID)
    }
}
