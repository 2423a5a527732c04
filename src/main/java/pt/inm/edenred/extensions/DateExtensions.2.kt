package pt.inm.edenred.extensions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun Date.formatDate(format: String): String {
    return formatDate(SimpleDateFormat(format, DateExtensions.locale))
}

fun Date.formatDate(formatter: SimpleDateFormat): String {
    return formatter.format(this)
}

fun Date.compare(comparing: Date): Int {
    return compare(comparing, "yyyy-MM-dd")
}

fun Date.compareSameMonth(comparing: Date): Int {
    return compare(comparing, "yyyy-MM")
}

fun Date.compareSameDay(comparing: Date): Boolean {
    return compare(comparing, "yyyy-MM-dd") == 0
}

/**
 * Compares the two dates as formatted strings, so only the fields in the pattern count;
 * zero-padded fields in largest-first order make string order match date order.
 */
fun Date.compare(comparing: Date, comparingFormat: String): Int {
    return formatDate(comparingFormat).compareTo(comparing.formatDate(comparingFormat))
}

fun Date.equalsTo(comparing: Date): Boolean {
    return this.compareTo(comparing) == 0
}

fun Date.notEqualsTo(comparing: Date): Boolean {
    return this.compareTo(comparing) != 0
}

fun Date.isToday(): Boolean {
    val today = Date()
    return this.compare(today) == 0
}

fun Date.isYesterday(): Boolean {
    // Steps back exactly 24 hours rather than one calendar day, so across a daylight-saving change
    // this can land on today or two days back.
    val yesterday = Date(Date().time - 60 * 60 * 24 * 1000)
    return this.compare(yesterday) == 0
}

fun Date.minusDays(numOfDays: Int): Date {
    val calendar = getCalendar()
    calendar.add(Calendar.DAY_OF_MONTH, -numOfDays)
    return calendar.time
}

fun Date.getYearExtension(): Int {
    val calendar = getCalendar()
    return calendar.get(Calendar.YEAR)
}

fun Date.getMonthExtension(): Int {
    val calendar = getCalendar()
    // Calendar months are zero-based: January is 0, December is 11.
    return calendar.get(Calendar.MONTH)
}

fun Date.getDayExtension(): Int {
    val calendar = getCalendar()
    return calendar.get(Calendar.DAY_OF_MONTH)
}

fun Date.getCalendar(): Calendar {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return calendar
}

fun getDateFromZuluTimeFormat(zuluTimeStr: String) : Date? {
    return try {
        val format =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault())
        // The pattern's Z expects an offset such as +0000; a literal "Z" suffix fails to parse and
        // yields null.
        format.timeZone = TimeZone.getTimeZone("UTC")
        format.parse(zuluTimeStr)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}


fun Date.getDateCapMonth(): String {
    var month = formatDate("MMMM")
    if (month.isNotEmpty())
        // Only the first letter is title-cased, since some locales give month names in lower case.
        month = month[0].run { if (isLowerCase()) titlecase(Locale.getDefault()) else toString() } + month.substring(1)
    return "${formatDate("dd")} $month ${formatDate("yyyy")}"
}

fun getDate2yearsAgo(): Date {
    val twoYearsAgo = Calendar.getInstance()
    // Keeps the current month, day and time; from 29 February the result rolls to 1 March.
    twoYearsAgo.set(Calendar.YEAR, twoYearsAgo.get(Calendar.YEAR) - 2)
    return twoYearsAgo.time
}

fun getDate1970(): Date {
    val firstYear = Calendar.getInstance()
    firstYear.set(Calendar.YEAR, 1970)
    // Calendar.MONTH 1 is February, so this gives 1 February 1970 at the current time of day.
    firstYear.set(Calendar.MONTH, 1)
    firstYear.set(Calendar.DAY_OF_MONTH, 1)
    return firstYear.time
}

fun setDateTime(date: Date, hours: Int, minutes: Int, seconds: Int): Date {
    // Milliseconds keep the value from the given date.
    return  Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, hours)
        set(Calendar.MINUTE, minutes)
        set(Calendar.SECOND, seconds)
    }.time

}
