/*
 * Collects report templates from the "items" array of a response object and returns them as data
 * objects. Any error found by parseError is returned instead.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.item.parseReportTemplate
import com.jalberix.wialon.remote.item.toReportTemplatesDataList
import com.jalberix.wialon.remote.model.reports.ReportTemplateModel

class ReportsParser(gson: Gson) : ResponseParser<List<ReportTemplateData>>(gson) {

    override fun parse(je: JsonElement?): RemoteResponse<List<ReportTemplateData>> {
        val gson = Gson()
        val error: com.jalberix.wialon.remote.model.Error? = parseError(je)
        if (error != null) return RemoteResponse(error)

        // The !! throws when check yields null, so the response must carry an items array.
        val items = je!!.asJsonObject.check("items") {
            it.asJsonArray
        }!!

        val reportTemplates = mutableListOf<ReportTemplateModel>()
        items.forEach { item ->
            if (item is JsonObject && item.has("id")) {
                reportTemplates.addAll(parseReportTemplate(gson, item) ?: emptyList())
            }
        }
        return RemoteResponse(reportTemplates.toReportTemplatesDataList())
    }
}
