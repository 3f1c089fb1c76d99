/*
 * Defines the Room row for the units table, keyed by the unit id, with every other column
 * nullable.
 */
package com.jalberix.wialon.local.item

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.jalberix.wialon.data.model.item.UnitPropertyData
import com.jalberix.wialon.local.database.converter.UnitPropertyToStringConverter

/**
 * Room stores the property field through UnitPropertyToStringConverter, since UnitPropertyData is
 * not a type Room can map to a column by itself.
 */
@Entity(tableName = "units")
data class UnitEntity(
    @PrimaryKey
    val id: Long,
    val uid: String?,
    val name: String?,
    val hardware: Long?,
    val firstPhoneNumber: String?,
    val secondPhoneNumber: String?,
    val iconUrl: String?,
    val changeIconCounter: Int?,
    val userAccessLevel: Long?,
    val measureSystem: Int?,
    @field:TypeConverters(UnitPropertyToStringConverter::class)
    val property: UnitPropertyData?,
    val mileageCounter: Long?,
    val engineHoursCounter: Long?,
    val unitConnectionStatus: Int?,
    val gprsCounter: Long?
)
