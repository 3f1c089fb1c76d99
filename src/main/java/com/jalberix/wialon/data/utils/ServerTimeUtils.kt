/*
 * Day boundaries and time-of-day readings in the server's zone, plus a day shift in the device's
 * default zone.
 */
package com.jalberix.wialon.data.utils

import java.util.Calendar
import java.util.Date

object ServerTimeUtils {

    // Start and end (seconds) of the day offsetFromNow days from today in the server's time zone
    fun getEventInterval(offsetFromNow: Int, serverTime: ServerTime): Pair<Long, Long> {
        val calendar = Calendar.getInstance(serverTime.timeZone)
        calendar.timeInMillis = serverTime.timeInMs
        // Calendar-day shift, negative for past days, rolling across month and year ends.
        calendar.add(Calendar.DAY_OF_YEAR, offsetFromNow)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val from = calendar.timeInMillis / 1000
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        // End is the next midnight minus one second: a day starting at 0 gives (0, 86399), and a
        // clock-change day comes out an hour shorter or longer.
        return Pair(from, calendar.timeInMillis / 1000 - 1)
    }

    fun getTodayLastsMinutes(serverTime: ServerTime): Long {
        val calendar = Calendar.getInstance(serverTime.timeZone)
        calendar.timeInMillis = serverTime.timeInMs
        // At 14:35 this gives 14 * 60 + 35 = 875 minutes since midnight.
        return calendar.get(Calendar.HOUR_OF_DAY) * 60L + calendar.get(Calendar.MINUTE)
    }

    fun getDayDate(offsetFromNow: Int, timeInMs: Long): Date {
        // Uses the default zone here, unlike the server zone used above.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeInMs
        calendar.add(Calendar.DAY_OF_YEAR, offsetFromNow)
        return calendar.time
    }
}
