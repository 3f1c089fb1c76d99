/*
 * Unit data flags; all seven are distinct single bits, so they combine with or into one Long.
 */
package com.jalberix.wialon.data.wialon

enum class UnitDataFlag(val value: Long) {
    RESTRICTED(0x100),
    COMMANDS(0x200),
    LAST_MESSAGE(0x400),
    SENSORS(0x1000),
    COUNTERS(0x2000),
    MESSAGE_PARAMS(0x100000),
    CONNECTION_STATUS(0x200000)
}
