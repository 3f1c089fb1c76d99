/*
 * Mutable holder for a unit's current ignition flag and trip, both null until assigned.
 */
package com.jalberix.wialon.remote.model

class UnitState {
    var ignition: Boolean? = null
    var trip: Trip? = null
}
