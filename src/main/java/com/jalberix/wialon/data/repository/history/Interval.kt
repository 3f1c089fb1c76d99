/*
 * Holds an optional type with optional start and end times; only type can change.
 */
package com.jalberix.wialon.data.repository.history

data class Interval(var type: Int? = null, val timeFrom: Long? = null, val timeTo: Long? = null)
