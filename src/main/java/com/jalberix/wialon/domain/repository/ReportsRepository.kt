/*
 * A contract for report templates, per-unit report settings and report generation. generateReport
 * builds a report for one item from a template over a from-to interval with a page orientation,
 * and returns a ReportResult. getReportResult takes no arguments.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.reports.ReportResult
import com.jalberix.wialon.domain.entities.reports.ReportsSettings
import com.jalberix.wialon.domain.entities.reports.Template

interface ReportsRepository {
    /**
     * Both template getters return nullable lists, so callers must handle null as well as empty.
     */
    fun getTemplates(): List<Template>?
    fun getCachedTemplates(): List<Template>?
    fun getReportsSettings(unitId: Long): ReportsSettings
    fun isReportAvailable(): Boolean
    fun generateReport(
        itemId: Long,
        name: String,
        template: Template,
        intervalFrom: Long,
        intervalTo: Long,
        pageOrientation: String
    ): ReportResult

    fun getReportResult(): ReportResult
}
