/*
 * Maps remote report types to their data-layer counterparts field by field. The settings mapper
 * stores the model's speedLimit under jsonSpeedLimit and copies the other values unchanged.
 */
package com.jalberix.wialon.remote.reports

import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.repository.reports.ReportsSettingsData
import com.jalberix.wialon.remote.model.reports.ReportSettingsModel

fun ReportTemplate.toData() = ReportTemplateData(
    id = id,
    isUnit = isUnit,
    name = name,
    resourceId = resourceId
)

fun ReportSettingsModel.toData() = ReportsSettingsData(
    speedingMode = speedingMode,
    jsonSpeedLimit = speedLimit,
    speedingMinDuration = speedingMinDuration
)
