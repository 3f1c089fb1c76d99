/*
 * Item data flags, each a distinct bit, so they can be or-ed into one Long.
 */
package com.jalberix.wialon.data.wialon

enum class DataFlag(val value: Long) {
    BASE(0x1),
    CUSTOM_PROPERTIES(0x2),
    CUSTOM_FIELDS(0x8),
    IMAGE(0x10),
    ADMIN_FIELDS(0x80)
}
