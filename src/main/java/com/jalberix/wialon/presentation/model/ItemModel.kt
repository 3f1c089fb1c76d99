/*
 * Flattened Parcelable entry built from either a unit or a group. isGroup records which one it
 * came from, and only the group constructor copies unit ids.
 */
package com.jalberix.wialon.presentation.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize data class ItemModel(
        val id: Long,
        val name: String,
        val iconUrl: String?,
        val isGroup: Boolean,
        val unitsIds: List<Long> = mutableListOf()
) : Parcelable {

    /**
     * Unit items keep the default empty unitsIds list.
     */
    constructor(unit: UnitModel) : this(unit.id, unit.name, unit.iconUrl, false)

    constructor(group: GroupModel) : this(group.id, group.name, group.iconUrl, true, group.unitIds)
}
