/*
 * User data flag for notifications, held as a Long bit value.
 */
package com.jalberix.wialon.data.wialon

enum class UserDataFlag(val value: Long) {
    NOTIFICATIONS(0x200)
}
