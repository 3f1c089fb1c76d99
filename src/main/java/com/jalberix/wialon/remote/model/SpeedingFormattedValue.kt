/*
 * Optional text forms of speeding values, matched to JSON keys by property name.
 */
package com.jalberix.wialon.remote.model

data class SpeedingFormattedValue(val last_speed: String?, val limit: String?, val max_speed: String?)
