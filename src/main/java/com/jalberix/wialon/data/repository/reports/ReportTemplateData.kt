/*
 * Report template record; its bindings are mutable and can be attached after construction.
 */
package com.jalberix.wialon.data.repository.reports

class ReportTemplateData(
    val id: Long,
    val isUnit: Boolean,
    val name: String,
    val resourceId: Long,
    var bindings: BindingData? = null
)
