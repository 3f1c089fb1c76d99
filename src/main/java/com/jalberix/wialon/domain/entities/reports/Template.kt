/*
 * Describes a template whose id, unit flag and name are fixed, while its resource id and nullable
 * bindings can be reassigned.
 */
package com.jalberix.wialon.domain.entities.reports

import com.jalberix.wialon.domain.core.NamedItem

data class Template(
    val id: Long,
    val isUnit: Boolean,
    override val name: String,
    var resourceId: Long,
    var bindings: Bindings?
) : NamedItem()
