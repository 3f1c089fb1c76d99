/*
 * Parcelable list entry for picking a report object, built from either a unit or a group, with a
 * checked flag that starts false.
 */
package com.jalberix.wialon.presentation.reports

import android.os.Parcelable
import com.jalberix.wialon.domain.core.NamedItem
import com.jalberix.wialon.presentation.model.GroupModel
import com.jalberix.wialon.presentation.model.UnitModel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ItemModel(val id: Long,
                     override val name: String,
                     var iconUrl: String? = null,
                     var unitIds: List<Long>? = null,
                     var isChecked: Boolean = false) : NamedItem(), Parcelable {
    companion object {
        fun create(unit: UnitModel) = ItemModel(unit.id, unit.name, unit.iconUrl)

        /**
         * Group entries copy the group's member unit IDs, while unit entries leave unitIds null.
         */
        fun create(group: GroupModel) = ItemModel(group.id, group.name, group.iconUrl, group.unitIds)
    }
}
