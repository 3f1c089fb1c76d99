/*
 * Bundles the locale, dst pairs, user messages, resource data and report templates into one
 * holder.
 */
package com.jalberix.wialon.data.model

import com.jalberix.wialon.data.repository.reports.ReportTemplateData

/**
 * All fields are var, so they can be changed after construction, and equality always follows the
 * current values.
 */
data class DataToUpdatePostLogin(
    var locale: Pair<String, Int>,
    var dst: List<Pair<Long, Long>>,
    var userMessages: List<UserMessageModel>,
    var resourceData: ResourceData,
    var reportsTemplates: List<ReportTemplateData>
)
