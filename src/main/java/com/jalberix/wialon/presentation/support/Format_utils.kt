/*
 * Unit conversions and text formatting: kilometres to miles and back with rounding, meters shown
 * as meters or feet, and a two-style span split at the first space.
 */
package com.jalberix.wialon.presentation.support

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import androidx.annotation.StyleRes
import com.jalberix.wialon.R
import kotlin.math.roundToLong

private const val KM_IN_MILE = 1.609344
private const val FEET_IN_METER = 3.28084

/**
 * Rounds to the nearest whole mile, so 100 km gives 62.14 and becomes 62.
 */
fun convertKmToMiles(value: Long): Long = (value / KM_IN_MILE).roundToLong()

/**
 * Round trips can drift: 1 km becomes 1 mile, which converts back to 1.61 and rounds to 2 km.
 */
fun convertMilesToKm(value: Long): Long = (value * KM_IN_MILE).roundToLong()

/** Distance in meters, shown in feet for the imperial measure systems (1 and 2). */
fun distanceFormat(measureSystem: Int, value: Int, context: Context): String =
        if (measureSystem == 1 || measureSystem == 2) "${(value * FEET_IN_METER).roundToLong()} ${context.getString(R.string.ft)}"
        else "$value ${context.getString(R.string.m)}"

/** The first word of [text] in [style1], the rest in [style2]. */
fun twoFontFormatted(context: Context, text: String, @StyleRes style1: Int, @StyleRes style2: Int): Spanned {
    // Without a space, the whole text takes style1 and the second span is empty. For "12 km", "12"
    // gets style1 and " km", space included, gets style2.
    val split = text.indexOf(' ').let { if (it < 0) text.length else it }
    return SpannableString(text).apply {
        setSpan(TextAppearanceSpan(context, style1), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(TextAppearanceSpan(context, style2), split, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
