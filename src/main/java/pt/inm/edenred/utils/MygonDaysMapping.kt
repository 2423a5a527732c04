/*
 * Turns a day id (1 to 7 for Sunday through Saturday, 8 for holidays) into a localized name from
 * string resources, and gives an empty string for any other id.
 */
package pt.inm.edenred.utils

import android.content.Context
import pt.inm.edenred.R
import pt.inm.edenred.helpers.sparseIntArrayOf

object MygonDaysMapping {
    private val map = sparseIntArrayOf(1 to R.string.sunday,
            2 to R.string.monday,
            3 to R.string.tuesday,
            4 to R.string.wednesday,
            5 to R.string.thursday,
            6 to R.string.friday,
            7 to R.string.saturday,
            8 to R.string.holidays)

    fun getDayByMygonId(dayId: Int, context: Context): String =
            when (val strResId = map.get(dayId, NO_VALUE_FOUND)) {
                NO_VALUE_FOUND -> ""
                else -> context.getString(strResId)
            }

    private const val NO_VALUE_FOUND = 0
}
