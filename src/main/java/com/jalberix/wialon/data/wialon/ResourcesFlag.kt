/*
 * Resource data flags, each a distinct bit, so any set or-s into one Long.
 */
package com.jalberix.wialon.data.wialon

enum class ResourcesFlag(val value: Long) {
    BASE(0x1),
    NOTIFICATIONS(0x400),
    GEOFENCES(0x1000),
    REPORT_TEMPLATES(0x2000)
}
