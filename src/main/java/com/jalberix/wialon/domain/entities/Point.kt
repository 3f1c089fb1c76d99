/*
 * Holds a mutable timestamped coordinate whose three fields may each be null.
 */
package com.jalberix.wialon.domain.entities

class Point(timeMs: Long?, latitude: Double?, longitude: Double?) {

    var timeMs: Long? = timeMs
    var latitude: Double? = latitude
    var longitude: Double? = longitude

    /**
     * Integer division truncates toward zero, so 1999 ms gives 1 s; null when timeMs is null.
     */
    val timeSec: Long? get() = timeMs?.div(1000)
}
