/*
 * Report speeding settings; speedLimit passes the raw JSON limit through unchanged.
 */
package com.jalberix.wialon.data.repository.reports

data class ReportsSettingsData(
    val speedingMode: Int?,
    val jsonSpeedLimit: Int?,
    val speedingMinDuration: Int?
) {
    val speedLimit: Int? get() = jsonSpeedLimit
}
