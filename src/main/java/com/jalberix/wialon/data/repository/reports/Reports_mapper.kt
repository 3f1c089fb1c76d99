/*
 * Maps report data records to domain entities, copying fields in order without changing their
 * values.
 */
package com.jalberix.wialon.data.repository.reports

import com.jalberix.wialon.domain.entities.reports.Bindings
import com.jalberix.wialon.domain.entities.reports.ReportsSettings
import com.jalberix.wialon.domain.entities.reports.Template

fun Collection<ReportTemplateData>.toDomain(): List<Template> {
    return this.map { it.toDomain() }
}

fun ReportTemplateData.toDomain(): Template {
    // A null bindings still yields a Bindings object, with all three of its lists null.
    return Template(id, isUnit, name, resourceId, Bindings(bindings?.unitBindings, bindings?.groupBindings, bindings?.unitsByGroupBindings))
}

fun ReportsSettingsData.toDomain(): ReportsSettings {
    return ReportsSettings(this.speedingMode, this.speedLimit, this.speedingMinDuration)
}
