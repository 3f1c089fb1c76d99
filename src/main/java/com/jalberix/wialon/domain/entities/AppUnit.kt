/*
 * Holds one unit as a record: identity, phone numbers, icon data, position, counters and sensors
 * are set at construction, while drivers, trailers, parameters, fields, address, flags and
 * lastUpdate are vars that default to null or false and can be filled in later.
 */
package com.jalberix.wialon.domain.entities

import com.jalberix.wialon.domain.core.NamedItem

/**
 * As a data class, every constructor property, including the vars, feeds equals, hashCode and
 * copy, so assigning a var changes equality.
 */
data class AppUnit(
    val id: Long,
    val uid: String?,
    override val name: String,
    val hardware: Long?,
    val firstPhoneNumber: String?,
    val secondPhoneNumber: String?,
    val iconUrl: String?,
    val changeIconCounter: Int?,
    val userAccessLevel: Long?,
    val measureSystem: Int?,
    val userMeasureSystem: Int?,
    val position: Position?,
    val mileageCounter: Long?,
    val engineHoursCounter: Long?,
    val gprsCounter: Long?,
    val sensor: List<Sensor>?,
    var drivers: List<Pair<String, String>>? = null,
    var trailer: List<Pair<String, String>>? = null,
    var parameters: Map<String, String>? = null,
    var customFields: Map<Long, Pair<String, String>>? = null,
    var adminFields: Map<Long, Pair<String, String>>? = null,
    val isIconRotate: Int? = null,
    var address: List<Address>? = null,
    var showDirection: Boolean = false,
    var hasCommands: Boolean = false,
    var hasReportTemplates: Boolean = false,
    val serverTime: ServerTime? = null,
    val connectionStatus: Int? = null,
    var lastUpdate: Long? = null
) : NamedItem()
