/*
 * Formats server timestamps in the server's time zone. Today and yesterday are judged against the
 * server's current time rather than the device clock, and other days fall back to the locale date
 * format.
 */
package com.jalberix.wialon.presentation.support

import android.content.Context
import android.text.format.DateFormat
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.ServerTime
import java.util.Calendar
import java.util.TimeZone

object TimeUtils {

    /** [time] in seconds; "Today, 12:30", "Yesterday, 12:30" or the date and time, in the server's time zone. */
    fun formatToYesterdayOrToday(context: Context, time: Long, serverTime: ServerTime): String {
        val zone = serverTime.timeZone
        // time is in seconds; multiplying by 1000 gives the milliseconds that Calendar uses.
        val date = Calendar.getInstance(zone).apply { timeInMillis = time * 1000 }
        val now = Calendar.getInstance(zone).apply { timeInMillis = serverTime.timeInMs }
        // Works on a clone so that now is not moved. On 1 January, going back a day rolls into 31
        // December of the previous year, which is why sameDay also compares YEAR.
        val yesterday = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -1) }
        val timeText = timeFormat(context, date.timeInMillis, zone)
        // A time in the future, by the server clock, falls to the date branch like any other day
        // unless it is still today.
        return when {
            sameDay(date, now) -> "${context.getString(R.string.today)}, $timeText"
            sameDay(date, yesterday) -> "${context.getString(R.string.yesterday)}, $timeText"
            else -> "${dateFormat(context, date.timeInMillis, zone)}, $timeText"
        }
    }

    /**
     * Follows the device's 12 or 24 hour setting, rendered in the given zone.
     */
    fun timeFormat(context: Context, timeMs: Long, timeZone: TimeZone): String =
            DateFormat.getTimeFormat(context).apply { this.timeZone = timeZone }.format(timeMs)

    fun dateFormat(context: Context, timeMs: Long, timeZone: TimeZone): String =
            DateFormat.getDateFormat(context).apply { this.timeZone = timeZone }.format(timeMs)

    private fun sameDay(first: Calendar, second: Calendar) =
            first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
                    first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
}
