/*
 * Holds one unit's identity, phone numbers, counters, position, state and sensors. The later
 * extras (drivers, trailer, parameters, custom and admin fields, address, flags) are mutable vars
 * that default to null or false, so a unit can be built first and filled in afterwards.
 */
package com.jalberix.wialon.presentation.model

import android.os.Parcelable
import com.jalberix.wialon.domain.core.NamedItem
import java.util.SimpleTimeZone
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes and restores every primary-constructor property. Data-class equals and hashCode
 * include the vars too, so reassigning drivers or address changes both.
 */
@Parcelize
data class UnitModel(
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
    val userMeasureSystem: Int? = 1,
    val position: PositionModel?,
    val state: UnitStateModel?,
    val sensors: List<SensorModel>?,
    val mileageCounter: Long?,
    val engineHoursCounter: Long?,
    val gprsCounter: Long?,
    var drivers: List<Pair<String, String>>? = null,
    var trailer: List<Pair<String, String>>? = null,
    var parameters: Map<String, String>? = null,
    var customFields: Map<Long, Pair<String, String>>? = null,
    var adminFields: Map<Long, Pair<String, String>>? = null,
    var isIconRotate: Int? = null,
    var address: List<AddressModel>? = null,
    var showDirection: Boolean = false,
    var hasCommands: Boolean = false,
    var hasReportTemplates: Boolean = false,
    var connectionStatus: Int?,
    val serverTimeInMs: Long? = null,
    val serverTimeZone: SimpleTimeZone? = null,
    val lastMessageTime: Long?
) : NamedItem(), Parcelable {
}
