package pt.inm.edenred.extensions

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import pt.inm.edenred.http.edenred.EUR_CURRENCY

/**
 * Amounts are shown the Portuguese way, "1.234,56", with two decimals.
 */
private fun amountFormat() = DecimalFormat("#,##0.00", DecimalFormatSymbols(DateExtensions.locale).apply {
    // The separators are set here whatever the locale gives, so the output is always "1.234,56".
    decimalSeparator = ','
    groupingSeparator = '.'
})

/**
 * The amount as text; with showSignal a positive amount gets a "+" (a negative one always has its
 * "-").
 */
fun BigDecimal.toFormattedValue(showSignal: Boolean = false): String =
    (if (showSignal && signum() > 0) "+" else "") + amountFormat().format(setScale(2, RoundingMode.HALF_UP))

fun BigDecimal.formatCurrencyFromBigDecimal(): String = "${toFormattedValue()} $EUR_CURRENCY"

fun BigDecimal.toFormattedValueCurrencyAtStart(): String = "$EUR_CURRENCY ${toFormattedValue()}"

/**
 * The amount an amount text holds ("1.234,56" or "-12,3"); text without digits is zero.
 */
fun String.getBigDecimal(): BigDecimal {
    // Dots go as grouping and the comma becomes the decimal point: "1.234,56" gives 1234.56. Any
    // other character left makes the result zero.
    val plain = replace(".", "").replace(" ", "").replace(EUR_CURRENCY, "").replace(",", ".")
    return plain.toBigDecimalOrNull() ?: BigDecimal.ZERO
}

/**
 * Re-formats typed amount text: its digits are cents, so typing 1, 2, 3 shows "0,01", "0,12",
 * "1,23"; a leading "-" is kept.
 */
fun String.toFormattedAmount(): String {
    // Digits "123456" are 123456 cents, 1234.56, shown as "1.234,56".
    val cents = filter { it.isDigit() }.toBigDecimalOrNull() ?: BigDecimal.ZERO
    val amount = cents.movePointLeft(2)
    // The sign comes from the typed text; digits alone never carry it.
    return (if (startsWith("-")) "-" else "") + amount.toFormattedValue()
}
