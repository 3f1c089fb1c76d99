/*
 * Server time in seconds with its zone; timeInMs multiplies by 1000.
 */
package com.jalberix.wialon.data.utils

import java.util.SimpleTimeZone

class ServerTime(
    val time: Long,
    val timeZone: SimpleTimeZone
) {
    val timeInMs: Long get() = time * 1000
}
