/*
 * Sends report requests to the Wialon ajax endpoint by POST, each as a form of svc name, JSON
 * params and sid built fresh for the call. Every implemented method runs inside withTry and turns
 * a non-successful HTTP status into a network exception. It then either hands the response to a
 * parser or reads the body directly. ReportsService calls generateReport and then exportPdfReport
 * with the same sid, and the export request carries only output options, so it exports the result
 * that the session's previous execution produced.
 */
package com.jalberix.wialon.remote.reports

import com.google.gson.JsonElement
import com.jalberix.wialon.remote.core.ApiClient
import com.jalberix.wialon.remote.core.BaseApi
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.item.parseReportTemplateDetailsResponse
import com.jalberix.wialon.remote.item.parseReportsSettingsResponse
import com.jalberix.wialon.remote.model.reports.ReportSettingsModel
import com.jalberix.wialon.remote.model.reports.ReportTemplateDetailsModel
import com.jalberix.wialon.remote.parser.parseError
import com.jalberix.wialon.remote.parser.toJsonTree

class ReportsApiImpl(private val client: ApiClient) : BaseApi(), ReportsApi {

    override fun getTemplates(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<ReportTemplate>> {
        TODO("not implemented")
    }

    override fun getTemplatesDetails(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<ReportTemplateDetailsModel>> =
        withTry {
            val requestUrl = endpoint + "/wialon/ajax.html"
            val params = ApiClient.Params()
            params.put("svc", "report/get_report_data")
            params.put("params", paramsJson)
            params.put("sid", sid)
            val response = client.callPost(requestUrl, params)
            if (!response.isSuccessful) throwNetworkException(response)
            // The parser receives the whole response rather than just its body, so body reading
            // and error detection happen there.
            parseReportTemplateDetailsResponse(response)
        }

    override fun getReportsSettings(endpoint: String, paramsJson: String, sid: String): RemoteResponse<ReportSettingsModel> =
        withTry {
            val requestUrl = endpoint + "/wialon/ajax.html"
            val params = ApiClient.Params()
            params.put("svc", "unit/get_report_settings")
            params.put("params", paramsJson)
            params.put("sid", sid)
            val response = client.callPost(requestUrl, params)
            if (!response.isSuccessful) throwNetworkException(response)
            parseReportsSettingsResponse(response)
        }

    override fun generateReport(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Unit> =
        withTry {
            val reportRequestUrl = endpoint + "/wialon/ajax.html"
            val reportDataParams = ApiClient.Params()
            reportDataParams.put("svc", "report/exec_report")
            reportDataParams.put("params", paramsJson)
            reportDataParams.put("sid", sid)
            // Cleanup sends empty JSON params, and its response is not checked, so a failed
            // cleanup does not stop the execution below.
            val cleanupParams = ApiClient.Params()
            cleanupParams.put("svc", "report/cleanup_result")
            cleanupParams.put("params", "{}")
            cleanupParams.put("sid", sid)
            // Clear any previous report result before executing a new one
            client.callPost(reportRequestUrl, cleanupParams)
            val response = client.callPost(reportRequestUrl, reportDataParams)
            if (!response.isSuccessful) throwNetworkException(response)
            val json: JsonElement? = response.body?.toJsonTree()
            // The error check comes before any shape check, so a server error object becomes the
            // response value and is never inspected as a report.
            parseError(json)?.let { return@withTry RemoteResponse(it) }
            if (json!!.isJsonObject) {
                val root = json.asJsonObject
                if (root.has("reportResult")) {
                    val result = root["reportResult"]!!
                    if (result.isJsonObject) {
                        val r = result.asJsonObject
                        // Success needs at least one of tables, attachments, stats or reportLayer
                        // to be a non-empty array. For example, empty tables with three stats
                        // entries passes, while all four empty or absent falls through to the
                        // exception below.
                        if ((r.has("tables") && r["tables"].asJsonArray.size() > 0) ||
                            (r.has("attachments") && r["attachments"].asJsonArray.size() > 0) ||
                            (r.has("stats") && r["stats"].asJsonArray.size() > 0) ||
                            (r.has("reportLayer") && r["reportLayer"].asJsonArray.size() > 0)
                        ) return@withTry RemoteResponse(Unit)
                    }
                }
            }
            // A reply that is HTTP-successful but has no report content, or no reportResult
            // object, is reported through the same network exception path as a failed status.
            throwNetworkException(response)
            RemoteResponse(Unit)
        }

    override fun exportPdfReport(endpoint: String, paramsJson: String, sid: String): RemoteResponse<ByteArray> =
        withTry {
            val reportRequestUrl = endpoint + "/wialon/ajax.html"
            val reportDataParams = ApiClient.Params()
            reportDataParams.put("svc", "report/export_result")
            reportDataParams.put("params", paramsJson)
            reportDataParams.put("sid", sid)
            val response = client.callPost(reportRequestUrl, reportDataParams)
            if (!response.isSuccessful) throwNetworkException(response)
            // A missing body yields an empty array rather than null, so the response always holds
            // a ByteArray.
            val data = response.body?.bytes() ?: byteArrayOf()
            RemoteResponse(data)
        }
}
