package pt.inm.edenred.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The date this text holds in the given format, or null when it holds none.
 */
fun String.toDate(format: String): Date? =
    try {
        // A new format each call, as SimpleDateFormat is not thread-safe. Parsing is lenient and
        // may stop before the end of the text.
        SimpleDateFormat(format, DateExtensions.locale).parse(this)
    } catch (e: ParseException) {
        null
    }

fun String.removeSpaces(): String = replace(" ", "")

fun String.isEmailValid(): Boolean = android.util.Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * Text of only whitespace counts as empty.
 */
fun String?.isNullOrEmptyAfterTrim(): Boolean = this == null || trim().isEmpty()

/**
 * The digits of this text split into groups of [size], joined by spaces: "123456789" with 3 gives
 * "123 456 789". A group left short stays at the end, so a number being typed is formatted too.
 */
private fun String?.groupDigits(size: Int): String =
    orEmpty().removeSpaces().chunked(size).joinToString(" ")

/**
 * A card number in groups of 4: "1234 5678 9012 3456".
 */
fun String?.getFormattedCardEdenred(): String = groupDigits(4)

/**
 * The JVM name keeps this apart from the extension, which has the same JVM signature.
 */
@JvmName("formatCardEdenred")
fun getFormattedCardEdenred(cardNumber: String?): String = cardNumber.getFormattedCardEdenred()

/**
 * Wallet cards use the same groups of 4.
 */
fun String?.getFormattedCardWallet(): String = groupDigits(4)

/**
 * A NIF in groups of 3: "123 456 789".
 */
fun String?.getFormattedNIF(): String = groupDigits(3)

/**
 * A phone number in groups of 3 counted from its 9 national digits, any country code before
 * them kept apart: "+351912345678" gives "+351 912 345 678". Null stays null.
 */
fun String?.getFormattedPhoneNumber(): String? {
    // Nine digits or fewer get no prefix: "912345678" gives "912 345 678".
    val number = this?.removeSpaces() ?: return null
    // "+351912345678" has 13 characters, so "+351" is the prefix.
    val prefix = if (number.length > 9) number.substring(0, number.length - 9) + " " else ""
    return prefix + number.takeLast(9).groupDigits(3)
}

/**
 * A Portuguese postal code as NNNN-NNN, from its 7 digits with or without the dash; a code
 * still being typed gets the dash once it has more than 4 digits. Null when there are no digits.
 */
fun String?.getFormattedZipCode(): String? {
    // Digits past the seventh are dropped: "1000-0019" gives "1000001".
    val digits = this?.filter { it.isDigit() }?.take(7)
    if (digits.isNullOrEmpty()) return null
    // "10000" gives "1000-0"; "1000" stays as it is.
    return if (digits.length > 4) digits.substring(0, 4) + "-" + digits.substring(4) else digits
}

@JvmName("formatZipCode")
fun getFormattedZipCode(zipCode: String?): String? = zipCode.getFormattedZipCode()

/**
 * The postal code the user typed as the server takes it, NNNN-NNN ("" when there is none).
 */
fun CharSequence?.getFormattedZipCodeToRequest(): String = this?.toString().getFormattedZipCode() ?: ""

@JvmName("formatZipCodeToRequest")
fun getFormattedZipCodeToRequest(zipCode: CharSequence?): String = zipCode.getFormattedZipCodeToRequest()

/**
 * A phone number of 9 national digits, any country code with its "+" before them ("+351 912 345
 * 678" or "912345678"); spaces are ignored.
 */
fun String.isValidPhoneNumber(): Boolean = removeSpaces().matches(Regex("(\\+\\d{1,3})?\\d{9}"))
