/*
 * Holds a fuel sensor summary that Gson fills from the JSON key named in each annotation. The
 * three Double totals are required, while the formatted values, interval counts, fillings, thefts
 * and consumption are nullable, so a response may omit them.
 */
package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

data class FuelSensorSummary(
    @SerializedName("sumCounter")
    val sumCounter: Double,

    @SerializedName("initialValue")
    val initialValue: Double,

    @SerializedName("finalValue")
    val finalValue: Double,

    @SerializedName("format")
    val format: FuelSensorFormattedValues?,

    @SerializedName("countIvals")
    val countIvals: Long?,

    @SerializedName("sumSeconds")
    val sumSeconds: Long?,

    @SerializedName("sumFillings")
    val sumFillings: Double?,

    @SerializedName("sumThefts")
    val sumThefts: Double?,

    @SerializedName("consumption")
    val consumption: Double?,
)
