/*
 * Builds the JSON parameter strings for report calls and drives ReportsApi against the API URL
 * from UrlHelper. generateReport makes two calls in a fixed order: it executes the report for one
 * object, template and time interval, then exports that result as bytes with fixed page options.
 * Each ReportsApi result passes through checkError, and the unwrapped value is either returned or
 * mapped to data.
 */
package com.jalberix.wialon.remote.reports

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.repository.reports.ReportsRemote
import com.jalberix.wialon.data.repository.reports.ReportsSettingsData
import com.jalberix.wialon.remote.core.BaseService

class ReportsService(
    private val reportsApi: ReportsApi,
    private val urlHelper: UrlHelper
) : BaseService(), ReportsRemote {

    override fun generateReport(itemId: Long, resourceId: Long, templateId: Long, intervalFrom: Long, intervalTo: Long, timeZoneOffset: Int, lang: String, pageOrientation: String, sid: String): ByteArray {
        val generateReportParams = JsonObject().run {
            addProperty("reportResourceId", resourceId)
            addProperty("reportTemplateId", templateId)
            addProperty("reportObjectId", itemId)
            addProperty("reportObjectSecId", 0)
            // The value is divided by 1000 with integer truncation, so 10800000 becomes 10800. The
            // interval bounds below are scaled the same way, so 1700000000999 becomes 1700000000.
            addProperty("tzOffset", timeZoneOffset / 1000)
            addProperty("language", lang)
            add("reportTemplate", JsonNull.INSTANCE)
            val interval = JsonObject()
            interval.addProperty("from", intervalFrom / 1000)
            interval.addProperty("to", intervalTo / 1000)
            interval.addProperty("flags", 0)
            add("interval", interval)
            this.toString()
        }
        // The execution result is only checked, not kept; the export below reaches it through the
        // same sid.
        checkError(reportsApi.generateReport(urlHelper.apiUrl, generateReportParams, sid))
        val exportParams = JsonObject().run {
            addProperty("format", 2)
            addProperty("compress", "0")
            addProperty("pageOrientation", pageOrientation)
            addProperty("pageSize", "a4")
            addProperty("pageWidth", "0")
            addProperty("attachMap", "1")
            addProperty("extendBounds", "0")
            addProperty("hideMapBasis", "0")
            addProperty("outputFileName", "Online_report")
            this.toString()
        }
        return checkError(reportsApi.exportPdfReport(urlHelper.apiUrl, exportParams, sid))
    }

    override fun getReportsSettings(unitId: Long, sid: String): ReportsSettingsData {
        val reportSettingParams = JsonObject().run {
            addProperty("itemId", unitId)
            this.toString()
        }
        // The settings model is converted by the toData mapper in this package.
        return checkError(reportsApi.getReportsSettings(urlHelper.apiUrl, reportSettingParams, sid)).toData()
    }
}
