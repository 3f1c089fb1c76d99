/*
 * Parcelable group of units that implements Parent<UnitModel>, exposing its child units as the
 * child list and reporting itself as collapsed by default. Equality uses only the id, so groups
 * with the same id but different names, icons or children compare equal.
 */
package com.jalberix.wialon.presentation.model

import android.annotation.SuppressLint
import android.os.Parcelable

import com.jalberix.wialon.presentation.support.grouprecyclerview.Parent

import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize data class GroupModel(
        val id: Long,
        val name: String,
        val iconUrl: String?,
        val unitIds: List<Long>,
        val hasCommands: Boolean,
        val hasReportTemplates: Boolean,
        val child: List<UnitModel> = mutableListOf()
) : Parent<UnitModel>, Parcelable {
    override val childList: List<UnitModel> get() = child

    override val isDefaultExpanded: Boolean get() = false

    /**
     * The hash depends only on id, matching equals; for id 2 it yields 2 * 31 = 62.
     */
    override fun hashCode(): Int {
        return id.hashCode() * 31
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is GroupModel) {
            return false
        }

        return id == other.id
    }
}
