/*
 * Plain mutable holder for one report template's id, name, unit flag and owning resource.
 */
package com.jalberix.wialon.remote.reports

class ReportTemplate(
    var id: Long,
    var isUnit: Boolean,
    var name: String,
    var resourceId: Long
)
