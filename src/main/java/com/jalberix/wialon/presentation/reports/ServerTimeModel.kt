/*
 * Parcelable pair of a millisecond time and time zone for saving server time.
 */
package com.jalberix.wialon.presentation.reports

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.util.SimpleTimeZone

@Parcelize
data class ServerTimeModel(
        val time: Long,
        val timeZone: SimpleTimeZone
): Parcelable
