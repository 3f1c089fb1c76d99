/*
 * Describes a named group of units, listing its members by id.
 */
package com.jalberix.wialon.data.model

data class GroupData(val id: Long, val name: String, val iconUrl: String?,
                     val unitIds: List<Long>)
