package pt.inm.edenred.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The date this text holds in the given format, or null when it holds none.
 */
fun String.toDate(format: String): Date? =
    try {
        SimpleDateFormat(format, DateExtensions.locale).parse(this)
    } catch (e: ParseException) {
        null
    }

fun String.removeSpaces(): String = replace(" ", "")

fun String.isEmailValid(): Boolean = android.util.Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun String?.isNullOrEmptyAfterTrim(): Boolean = this == null || trim().isEmpty()
