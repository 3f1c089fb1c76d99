/*
 * Named account flag, held as an Int bit value.
 */
package com.jalberix.wialon.data.wialon

enum class AccountFlag(val value: Int) {
    SHOW_MIN_DAYS_ALERT_MASK(0x20)
}
