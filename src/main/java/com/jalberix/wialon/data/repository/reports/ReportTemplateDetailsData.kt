/*
 * Detailed report template record whose resourceId can be assigned after construction.
 */
package com.jalberix.wialon.data.repository.reports

class ReportTemplateDetailsData(
    val id: Long,
    val name: String,
    val templateType: String,
    val bindings: BindingData?,
    var resourceId: Long? = null
)
