/*
 * Gson-mapped read-only report template record, where the JSON keys n, ct and p fill name,
 * templateType and params.
 */
package com.jalberix.wialon.remote.model.reports

import com.google.gson.annotations.SerializedName

class ReportTemplateDetailsModel(
    @SerializedName("id")
    val id: Long,
    @SerializedName("n")
    val name: String,
    @SerializedName("ct")
    val templateType: String,
    @SerializedName("p")
    val params: String
)
