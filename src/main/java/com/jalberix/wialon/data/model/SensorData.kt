/*
 * Describes one sensor of a unit by unitId and sensorId, with nullable details.
 */
package com.jalberix.wialon.data.model

data class SensorData(
    var unitId: Long,
    var sensorId: Long,
    var name: String?,
    var type: String?,
    var description: String?,
    var metrics: String?,
    var sensorFlags: Int?,
    var parameter: String?,
    var configuration: String?,
    var value: String?
) {

    companion object {
        /**
         * Builds a sensor with only its two ids set and every other field null.
         */
        fun createEmpty(unitId: Long, sensorId: Long) : SensorData {
            return SensorData(unitId, sensorId, null, null, null, null, null, null, null, null)
        }
    }
}
