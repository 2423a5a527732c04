package pt.inm.edenred.extensions

import android.content.Context
import android.util.SparseArray

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.manager.database.StringsManager

object DateExtensions {

    const val FORMAT_DATE_ZULU = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
    const val FORMAT_DATE_DAY_ONLY_FORMAT = "dd"
    const val FORMAT_DATE_YEAR_ONLY_FORMAT = "yyyy"
    /**
     * Built once from StringsManager at first access, so a later language change is not reflected
     * here.
     */
    val FORMAT_CARD_MOVEMENTS_CACHE = "HH:mm '" + StringsManager.getString("movements_update_date_from") + "' dd/MM/yyyy"
    val FORMAT_WALLET_RECHARGE_DATE = "dd/MM/yyyy '" + StringsManager.getString("format_wallet_recharge_date") + "' HH:mm"
    const val FORMAT_DATE_SLASH = "dd/MM/yyyy"
    const val FORMAT_DATE_MONTH_YEAR = "MM - yyyy"
    /**
     * Used for Gson dates; "MMM" depends on the formatter's locale.
     */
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
     * 86,400,000 ms, which fits in Int.
     */
    const val DAY_DURATION_MS = 24 * 60 * 60 * 1000//ms
    /**
     * The quoted 'Z' is a literal letter, not a parsed zone, unlike FORMAT_DATE_ZULU's Z offset
     * pattern.
     */
    const val FORMAT_DATE_TO_FILTER = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    const val FORMAT_DATE_MOVEMENT = "yyyy-MM-dd'T'HH:mm:ssZ"
    const val FORMAT_DATE_COMPLETE = "yyyy-MM-dd'T'HH:mm:ss"
    const val FORMAT_DATE_MONTH = "yyyy-MM"
    const val FORMAT_DATE_MONTH_LONG_YEAR = "MMMM yyyy"
    const val FORMAT_DATE_MONTH_EXTENDED = "dd MMMM yyyy"
    const val FORMAT_DATE_SEVER = "yyyy-MM-dd"


    /**
     * Never filled here, so lookups return -1 and the translations below yield "".
     */
    private val DAY_OF_WEEK = SparseArray<Int>()
    private val MONTH_OF_YEAR = SparseArray<Int>()

    val locale = EdenredApplication.LOCALE_PT
    /**
     * Returns "" when no string id is mapped for dayOfWeek.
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
     * month is 1-based, matching "MM"; e.g. (5, 3, 2024) parses "5-3-2024" as 5 March 2024.
     * Lenient parsing rolls out-of-range values, such as day 32, into the next month.
     */
    fun createDate(day: Int, month: Int, year: Int): Date {
        val formatter: DateFormat = SimpleDateFormat(FORMAT_DATE, locale)
        val dateString = "$day-$month-$year"
        return formatter.parse(dateString)
    }
}
