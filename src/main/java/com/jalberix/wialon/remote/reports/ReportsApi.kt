/*
 * Declares the remote calls for reports, each taking a server endpoint, a JSON params string and a
 * session id, and returning its result wrapped in a RemoteResponse.
 */
package com.jalberix.wialon.remote.reports

import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.model.reports.ReportSettingsModel
import com.jalberix.wialon.remote.model.reports.ReportTemplateDetailsModel

interface ReportsApi {

    fun getTemplates(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<ReportTemplate>>

    fun getTemplatesDetails(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<ReportTemplateDetailsModel>>

    fun getReportsSettings(endpoint: String, paramsJson: String, sid: String): RemoteResponse<ReportSettingsModel>

    /**
     * Carries no report content; ReportsService reads the output afterwards through
     * exportPdfReport with the same sid.
     */
    fun generateReport(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Unit>

    fun exportPdfReport(endpoint: String, paramsJson: String, sid: String): RemoteResponse<ByteArray>
}
