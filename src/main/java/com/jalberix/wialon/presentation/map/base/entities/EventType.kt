/*
 * Maps each event kind to an integer code and looks kinds up by code.
 */
package com.jalberix.wialon.presentation.map.base.entities

enum class EventType(val value: Int) {
    PARKING(0),
    TRIP(1),
    FUELING(2),
    THEFT(3),
    TOTAL(-1),
    PREVIOUS(-2),
    NEXT(-3),
    NO_DATA(-4),
    NOTIFICATION(4),
    SPEEDING(5),
    FUEL_CONSUMPTION(6),
    LOADING(-5);

    companion object {
        /**
         * The codes are all distinct, so no entry overwrites another in the lookup map.
         */
        private val map = values().associateBy(EventType::value)
        /**
         * Returns null for a code not listed, such as 7.
         */
        fun fromInt(type: Int) = map[type]
    }
}
