/*
 * Group of unit ids with an optional icon; hasCommands and hasReportTemplates default to false and
 * stay mutable.
 */
package com.jalberix.wialon.domain.entities

data class Group(val id: Long,
                 val name: String,
                 val iconUrl: String?,
                 val unitIds: List<Long>,
                 var hasCommands: Boolean = false,
                 var hasReportTemplates: Boolean = false)
