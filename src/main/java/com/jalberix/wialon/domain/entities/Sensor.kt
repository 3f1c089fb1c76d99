/*
 * Mutable data holder for one sensor of a unit; only the unit and sensor ids are non-null.
 */
package com.jalberix.wialon.domain.entities

data class Sensor(
    var unitId: Long,
    var sensorId: Long,
    var name: String?,
    var type: String?,
    var description: String?,
    var metrics: String?,
    var sensorFlags: Int?,
    var parameter: String?,
    var appearInPopup: Boolean?,
    var position: Int?,
    var value: String?
)
