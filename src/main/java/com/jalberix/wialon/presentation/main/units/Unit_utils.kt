/*
 * Helpers that turn a message's age into display cues: one picks a background color band, and the
 * other formats elapsed time as a localized count of seconds, minutes, hours or days.
 */
package com.jalberix.wialon.presentation.main.units

import android.content.Context
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support.toStringWithLocale

/**
 * Bounds are inclusive, so 300,000 ms is still green and 300,001 ms turns yellow; negative input
 * also gets green.
 */
fun getUnitLastMessageTimeBackgroundColor(mills: Long): Int {
    return when {
        mills <= 300_000 -> R.color.green_light //5 minutes in mills
        mills <= 3_600_000 -> R.color.yellow_light //1 hour in mills
        mills <= 86_400_000 -> R.color.red_light //1 day in mills
        else -> R.color.alpha_black_12
    }
}

fun getUnitLastMessageTime(context: Context?, serverTimeInMills: Long, lastChangeTimeInMills: Long): String {
    var time = ""
    context?.let {
        val resources = context.resources
        // Clamped so that a change time ahead of the server clock reads as 0 rather than a
        // negative age.
        val difference = (serverTimeInMills - lastChangeTimeInMills).coerceAtLeast(0)
        time = when {
            difference < 60_000 -> {
                String.format(resources.getString(
                        R.string.events_interval_seconds),
                        (difference / 1000L).toStringWithLocale())
            }
            difference < 3_600_000 -> {
                String.format(
                        resources.getString(R.string.events_interval_minutes),
                        (difference / 60_000L).toStringWithLocale())
            }
            // Integer division truncates, so 5,400,000 ms (90 minutes) lands here and shows 1
            // hour.
            difference < 86_400_000 -> {
                String.format(
                        resources.getString(R.string.hours_ago),
                        (difference / 3_600_000L).toStringWithLocale())
            }
            else -> {
                String.format(
                        resources.getString(R.string.days_ago),
                        (difference / 86_400_000L).toStringWithLocale())
            }
        }
    }
    // Stays the empty string when context is null.
    return time
}
