/*
 * Gson-mapped report template summary, where the key c fills a Long params, plus two mutable
 * fields set outside the constructor.
 */
package com.jalberix.wialon.remote.model.reports

import com.google.gson.annotations.SerializedName

class ReportTemplateModel(
    @SerializedName("id")
    val id: Long,
    @SerializedName("n")
    val name: String,
    @SerializedName("ct")
    val templateType: String,
    @SerializedName("c")
    val params: Long
){
    var isEmpty: Boolean= false

    var resourceId: Long? = 0

    companion object{
        /**
         * Builds a placeholder with the given id, blank strings and params 0, and leaves isEmpty
         * false.
         */
        fun createEmpty(id: Long): ReportTemplateModel{
            return ReportTemplateModel(id, "", "", 0)
        }
    }
}
