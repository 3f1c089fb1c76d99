/*
 * Pairs a server time in seconds with its time zone.
 */
package com.jalberix.wialon.domain.entities

import java.util.SimpleTimeZone

class ServerTime(
    val time: Long,
    val timeZone: SimpleTimeZone
) {
    /**
     * Seconds scaled to milliseconds, so 5 becomes 5000.
     */
    val timeInMs: Long = time * 1000
}
