/*
 * Converts report templates between domain and presentation forms. The three binding lists are
 * moved between a nested Bindings object and flat fields on the model.
 */
package com.jalberix.wialon.presentation.mapper

import com.jalberix.wialon.domain.entities.reports.Bindings
import com.jalberix.wialon.domain.entities.reports.Template
import com.jalberix.wialon.presentation.reports.TemplateModel

/**
 * A null receiver gives null, and an empty collection gives an empty list.
 */
internal fun Collection<Template>?.toPresentation(): List<TemplateModel>? {
    return this?.map { it.toPresentation() }
}

internal fun Template.toPresentation(): TemplateModel {
    return TemplateModel(
        id = id,
        isUnit = isUnit,
        name = name,
        resourceId = resourceId,
        unitBindings = bindings?.unitBindings,
        groupsBindings = bindings?.groupBindings,
        unitsByGroupBindings = bindings?.unitsByGroupBindings
    )
}

internal fun Collection<TemplateModel>.toDomain(): List<Template> {
    return map { it.toDomain() }
}

/**
 * A Bindings object is always created, even when all three lists are null. So a template with null
 * bindings comes back from a round trip with non-null Bindings whose fields are null.
 */
internal fun TemplateModel.toDomain(): Template {
    return Template(
        id = id,
        isUnit = isUnit,
        name = name,
        resourceId = resourceId,
        bindings = Bindings(
            unitBindings = unitBindings,
            groupBindings = groupsBindings,
            unitsByGroupBindings = unitsByGroupBindings
        )
    )
}
