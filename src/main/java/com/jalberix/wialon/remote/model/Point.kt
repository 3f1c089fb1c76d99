/*
 * Immutable data class pairing a Long time, keyed "t", with x and y doubles; equality and hashCode
 * compare all three values.
 */
package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

data class Point(@SerializedName("t")
                 val time: Long,
                 @SerializedName("x")
                 val x: Double,
                 @SerializedName("y")
                 val y: Double)
