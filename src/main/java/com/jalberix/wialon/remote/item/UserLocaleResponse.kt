/*
 * Holds the user's locale settings, with Gson reading "fd" as the date-time format and "wd" as the
 * first week day.
 */
package com.jalberix.wialon.remote.item

import com.google.gson.annotations.SerializedName

class UserLocaleResponse(
    @SerializedName("fd") val dateTimeFormate: String,
    @SerializedName("wd") val firstWeekDay: Int,
)
