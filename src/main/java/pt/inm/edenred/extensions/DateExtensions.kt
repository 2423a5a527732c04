/*
 * Date formatting, parsing and comparison helpers built on SimpleDateFormat and Calendar. Patterns
 * are constants in the DateExtensions object, and most formatting goes through Date.formatDate
 * using DateExtensions.locale. Two patterns splice in localized text from StringsManager.
 * Comparisons format both dates with the same pattern and compare the strings, so only the fields
 * in that pattern count.
 */
package pt.inm.edenred.extensions

import android.content.Context
import android.util.SparseArray

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.manager.database.StringsManager

object DateExtensions {

    const val FORMAT_DATE_ZULU = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
    const val FORMAT_DATE_DAY_ONLY_FORMAT = "dd"
    const val FORMAT_DATE_YEAR_ONLY_FORMAT = "yyyy"
    /**
     * The translated word is quoted as literal text in the pattern. It is read once, when the
     * object first initialises, so a later language change does not update it.
     */
    val FORMAT_CARD_MOVEMENTS_CACHE = "HH:mm '" + StringsManager.getString("movements_update_date_from") + "' dd/MM/yyyy"
    val FORMAT_WALLET_RECHARGE_DATE = "dd/MM/yyyy '" + StringsManager.getString("format_wallet_recharge_date") + "' HH:mm"
    const val FORMAT_DATE_SLASH = "dd/MM/yyyy"
    const val FORMAT_DATE_MONTH_YEAR = "MM - yyyy"
    const val FORMAT_GSON_DEFAULT = "MMM d, yyyy HH:mm:ss"
    const val FORMAT_DATE_LAST_CHANGE_CHANNEL = "dd MMMM yyyy, HH:mm"
    const val FORMAT_DATE_MESSAGE_TODAY = "h:mm"
    const val FORMAT_DATE_MESSAGE_YESTERDAY = "dd MMM"
    const val FORMAT_DATE_MESSAGE_CHAT = "dd MMM,h'h'mm'm'"
    const val FORMAT_DATE_MONTH_ONLY = "MMMM"
    const val FORMAT_DATE_MONTH_YEAR_SLASH = "MM/yyyy"
    const val FORMAT_DATE_SHOW_MESSAGE = "h:mm a"
    const val FORMAT_DATE_SHOW_LAYOUT = "d MMM yyyy"
    const val ITEM_DATE_FILE_EXTRACT = "MMM dd, yyyy"
    const val FORMAT_DATE_SLASH_HOUR_MINUTE = "dd/MM/yyyy, HH:mm"
    const val FORMAT_TIME = "HH:mm"
    const val FORMAT_DATE = "dd-MM-yyyy"
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, which fits in an Int.
     */
    const val DAY_DURATION_MS = 24 * 60 * 60 * 1000//ms
    const val FORMAT_DATE_TO_FILTER = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    const val FORMAT_DATE_MOVEMENT = "yyyy-MM-dd'T'HH:mm:ssZ"
    const val FORMAT_DATE_COMPLETE = "yyyy-MM-dd'T'HH:mm:ss"
    const val FORMAT_DATE_MONTH = "yyyy-MM"
    const val FORMAT_DATE_MONTH_LONG_YEAR = "MMMM yyyy"
    const val FORMAT_DATE_MONTH_EXTENDED = "dd MMMM yyyy"
    const val FORMAT_DATE_SEVER = "yyyy-MM-dd"


    private val DAY_OF_WEEK = SparseArray<Int>()
    private val MONTH_OF_YEAR = SparseArray<Int>()

    val locale = EdenredApplication.LOCALE_PT
    /**
     * A key not found in the table yields -1, which returns an empty string instead of a resource
     * lookup.
     */
    fun getTranslatedDayOfWeek(dayOfWeek: Int, context: Context): String {
        val stringId = DAY_OF_WEEK[dayOfWeek, -1]
        return if (stringId != -1) context.getString(stringId) else ""
    }

    fun getTranslateMonth(context: Context, month: Int): String {
        val stringId = MONTH_OF_YEAR[month, -1]
        return if (stringId != -1) context.getString(stringId) else ""
    }

    /**
     * The month here is 1-based, unlike getMonthExtension. For example, day 5 and month 3 build
     * "5-3-" plus the year, which parses to the fifth of March at local midnight.
     */
    fun createDate(day: Int, month: Int, year: Int): Date {
        val formatter: DateFormat = SimpleDateFormat(FORMAT_DATE, locale)
        val dateString = "$day-$month-$year"
        return formatter.parse(dateString)
    }
}

/**
 * A fresh SimpleDateFormat is made on each call, so no formatter is shared between threads. Names
 * follow DateExtensions.locale, and the zone is the device default.
 */
fun Date.formatDate(format: String): String {
    return formatDate(SimpleDateFormat(format, DateExtensions.locale))
}

fun Date.formatDate(formatter: SimpleDateFormat): String {
    return formatter.format(this)
}

/**
 * Day-level ordering, so the time of day is ignored.
 */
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
 * Only the sign of the String.compareTo result matters. String order matches date order only
 * because the patterns used are zero-padded and put the largest field first. With yyyy-MM, two
 * dates in the same month compare as 0.
 */
fun Date.compare(comparing: Date, comparingFormat: String): Int {
    return formatDate(comparingFormat).compareTo(comparing.formatDate(comparingFormat))
}

/**
 * Unlike compare, these check exact milliseconds through Date.compareTo.
 */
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

/**
 * Goes back exactly 24 hours from now, then matches by calendar day.
 */
fun Date.isYesterday(): Boolean {
    val yesterday = Date(Date().time - DateExtensions.DAY_DURATION_MS)
    return this.compare(yesterday) == 0
}

/**
 * Calendar.add rolls over month and year boundaries; a negative count moves forward.
 */
fun Date.minusDays(numOfDays: Int): Date {
    val calendar = getCalendar()
    calendar.add(Calendar.DAY_OF_MONTH, -numOfDays)
    return calendar.time
}

fun Date.getYearExtension(): Int {
    val calendar = getCalendar()
    return calendar.get(Calendar.YEAR)
}

/**
 * Calendar.MONTH is 0-based, so January is 0.
 */
fun Date.getMonthExtension(): Int {
    val calendar = getCalendar()
    return calendar.get(Calendar.MONTH)
}

fun Date.getDayExtension(): Int {
    val calendar = getCalendar()
    return calendar.get(Calendar.DAY_OF_MONTH)
}

/**
 * A new Calendar in the default zone and locale is made on each call, so the fields read from it
 * are local.
 */
fun Date.getCalendar(): Calendar {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return calendar
}

/**
 * Returns null on any parse failure instead of throwing. This pattern reads a numeric offset after
 * the milliseconds, whereas FORMAT_DATE_TO_FILTER quotes the Z as a literal.
 */
fun getDateFromZuluTimeFormat(zuluTimeStr: String) : Date? {
    return try {
        val format =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("UTC")
        format.parse(zuluTimeStr)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}


/**
 * Capitalises only the first letter of the month name, because some locales give lower-case names.
 * For example, "março" becomes "Março".
 */
fun Date.getDateCapMonth(): String {
    var month = formatDate("MMMM")
    if (month.isNotEmpty())
        month = month[0].run { if (isLowerCase()) titlecase(Locale.getDefault()) else toString() } + month.substring(1)
    return "${formatDate("dd")} $month ${formatDate("yyyy")}"
}

/**
 * Keeps the current month, day and time and moves only the year back by two. Under Calendar's
 * lenient default, 29 February becomes 1 March.
 */
fun getDate2yearsAgo(): Date {
    val twoYearsAgo = Calendar.getInstance()
    twoYearsAgo.set(Calendar.YEAR, twoYearsAgo.get(Calendar.YEAR) - 2)
    return twoYearsAgo.time
}

/**
 * Recomputed on every read, so each access returns a new Date based on the current time.
 */
val date2yearsAgo: Date @JvmName("date2yearsAgo") get() = getDate2yearsAgo()

/**
 * Starts from now and replaces only the year, month and day, so the time of day is the current
 * one.
 */
fun getDate1970(): Date {
    val firstYear = Calendar.getInstance()
    firstYear.set(Calendar.YEAR, 1970)
    firstYear.set(Calendar.MONTH, 1)
    firstYear.set(Calendar.DAY_OF_MONTH, 1)
    return firstYear.time
}

/**
 * Milliseconds are kept from the original date. Hours use the 0–23 form, and values out of range
 * roll over leniently: 25 hours gives 1 am the next day.
 */
fun Date.setDateTime(hours: Int, minutes: Int, seconds: Int): Date {
    return  Calendar.getInstance().apply {
        time = this@setDateTime
        set(Calendar.HOUR_OF_DAY, hours)
        set(Calendar.MINUTE, minutes)
        set(Calendar.SECOND, seconds)
    }.time

}
