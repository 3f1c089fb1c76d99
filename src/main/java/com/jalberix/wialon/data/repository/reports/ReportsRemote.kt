/*
 * Remote calls that produce a report's raw bytes and fetch a unit's reports settings, each taking
 * sid.
 */
package com.jalberix.wialon.data.repository.reports

interface ReportsRemote {

    fun generateReport(itemId: Long, resourceId: Long, templateId: Long, intervalFrom: Long, intervalTo: Long, timeZoneOffset: Int, lang: String, pageOrientation: String, sid: String): ByteArray
    fun getReportsSettings(unitId: Long, sid: String): ReportsSettingsData
}
