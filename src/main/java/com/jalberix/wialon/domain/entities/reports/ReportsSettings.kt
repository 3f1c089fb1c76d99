/*
 * Groups three nullable, mutable Int speeding fields: mode, limit and minimum duration.
 */
package com.jalberix.wialon.domain.entities.reports

data class ReportsSettings(
    var speedingMode: Int?,
    var speedLimit: Int?,
    var speedingMinDuration: Int?
)
