/*
 * Optional text forms of trip distance and average speed, keyed by property name.
 */
package com.jalberix.wialon.remote.model

data class TripFormattedValue(val distance: String?, val avg_speed: String?)
