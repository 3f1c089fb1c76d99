/*
 * Turns a JSON array of report-template details into a list of data objects, or returns an error
 * response when parseError finds one. Each element is deserialized into a
 * ReportTemplateDetailsModel. Its params string is then parsed as JSON so that the unit,
 * unit-group and group-member id lists can be collected into a ReportBindingModel. That binding is
 * converted and handed to the model's toData, giving one result per array element in input order.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.jalberix.wialon.data.repository.reports.ReportTemplateDetailsData
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.item.toData
import com.jalberix.wialon.remote.model.reports.ReportBindingModel
import com.jalberix.wialon.remote.model.reports.ReportTemplateDetailsModel

class ReportDetailsParser(gson: Gson) : ResponseParser<List<ReportTemplateDetailsData>>(gson) {

    /**
     * The error check must come first, because everything after it assumes a non-null JSON array.
     */
    override fun parse(je: JsonElement?): RemoteResponse<List<ReportTemplateDetailsData>> {

        val gson = Gson()
        val error: com.jalberix.wialon.remote.model.Error? = parseError(je)

        if (error != null)
            return RemoteResponse<List<ReportTemplateDetailsData>>(error!!)

        // The !! throws if je is null, and getAsJsonArray throws if the element is not an array.
        val jsonArray: JsonArray = je!!.getAsJsonArray()
        val reportDetails = arrayListOf<ReportTemplateDetailsData>()

        for (jsonElement in jsonArray) {
            val detailsModel: ReportTemplateDetailsModel =
                gson.fromJson(jsonElement, ReportTemplateDetailsModel::class.java)
            // Params arrives as a string holding JSON, so it needs a second parse, separate from
            // the outer element.
            val jsonParams = JsonParser().parse(detailsModel.params)
            // All three bindings start as null and stay null unless a non-empty array is found for
            // them.
            val reportBinding = ReportBindingModel(null, null, null)
            // Calling asJsonObject throws IllegalStateException when params is neither JSON null
            // nor an object.
            if (!jsonParams.isJsonNull && jsonParams.asJsonObject.has("bind") &&
                !jsonParams.asJsonObject.get("bind").isJsonNull
            ) {
                val bindObject = jsonParams.asJsonObject.get("bind")
                // For example, {"bind":{"avl_unit":[5,7],"avl_unit_group":[]}} gives unit bindings
                // [5, 7] and group bindings null, since an empty array counts as absent.
                val unitBinding =
                    if (bindObject.asJsonObject.has("avl_unit") &&
                        !bindObject.asJsonObject.get("avl_unit").isJsonNull &&
                        bindObject.asJsonObject.get("avl_unit").asJsonArray.size() > 0
                    ) {
                        val binding = arrayListOf<Long>()
                        for (item in bindObject.asJsonObject.get("avl_unit").asJsonArray) {
                            binding.add(item.asLong)
                        }
                        binding
                    } else {
                        null
                    }

                val groupBinding =
                    if (bindObject.asJsonObject.has("avl_unit_group") &&
                        !bindObject.asJsonObject.get("avl_unit_group").isJsonNull &&
                        bindObject.asJsonObject.get("avl_unit_group").asJsonArray.size() > 0
                    ) {
                        val binding = arrayListOf<Long>()
                        for (item in bindObject.asJsonObject.get("avl_unit_group").asJsonArray) {
                            binding.add(item.asLong)
                        }
                        binding
                    } else {
                        null
                    }

                // Both fields are assigned whenever "bind" exists, so a missing list inside it
                // explicitly stays null.
                reportBinding.unitBindings = unitBinding
                reportBinding.groupBindings = groupBinding
            }
            if (!jsonParams.isJsonNull && jsonParams.asJsonObject.has("bindGr") &&
                !jsonParams.asJsonObject.get("bindGr").isJsonNull
            ) {
                val unitsBinding = jsonParams.asJsonObject.get("bindGr").asJsonArray
                val binding = arrayListOf<Long>()
                // An empty "bindGr" array leaves unitsByGroupBinding at its initial null rather
                // than an empty list.
                if (unitsBinding.size() > 0) {
                    for (itemId in unitsBinding) {
                        binding.add(itemId.asLong)
                    }
                    reportBinding.unitsByGroupBinding = binding
                }
            }
            val details = detailsModel.toData(reportBinding.toData())
            reportDetails.add(details)
        }
        return RemoteResponse(reportDetails)
    }
}
