/*
 * Unit access right for commands, held as a Long bit value.
 */
package com.jalberix.wialon.data.wialon

enum class UnitAccessFlag(val value: Long) {
    EXECUTE_COMMANDS(0x1000000)
}
