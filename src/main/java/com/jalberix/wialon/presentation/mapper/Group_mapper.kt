/*
 * Converts domain groups into presentation and visibility models and back, and flattens a map of
 * groups with their units into group models that hold unit children.
 */
package com.jalberix.wialon.presentation.mapper

import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityItem
import com.jalberix.wialon.presentation.model.GroupModel
import com.jalberix.wialon.presentation.model.UnitModel

fun Group.toPresentation(): GroupModel {
    return GroupModel(
        id = id,
        name = name,
        iconUrl = iconUrl,
        unitIds = unitIds,
        hasCommands = hasCommands,
        hasReportTemplates = hasReportTemplates
    )
}

fun List<Group>.toPresentation(): List<GroupModel> {
    return map { it.toPresentation() }
}

/**
 * Groups come out in the map's iteration order. Each group's units are converted with their
 * possibly null state and added to that group's child list. This relies on child being a
 * MutableList at runtime.
 */
fun convertToGroupsRecyclerItems(map: Map<Group, Map<AppUnit, UnitState?>>): List<GroupModel> {
    val result = mutableListOf<GroupModel>()

    map.forEach { (group, units) ->
        val groupUi = group.toPresentation()
        result += groupUi

        units.forEach { (unit, unitState) ->
            val unitUi: UnitModel = unit.toPresentation(unitState)
            (groupUi.child as MutableList<UnitModel>) += unitUi
        }
    }

    return result
}

/**
 * If two items convert to equal groups, mapKeys keeps only the last entry.
 */
internal fun convertToGroups(items: Map<ContentVisibilityItem, Boolean>): Map<Group, Boolean> {
    return items.mapKeys { it.key.toGroup() }
}

/**
 * unitIds must not be null here. hasCommands is always false, and hasReportTemplates is left to
 * the Group default.
 */
internal fun ContentVisibilityItem.toGroup(): Group {
    return Group(
        id = id,
        name = name,
        iconUrl = iconUrl,
        unitIds = unitIds!!,
        hasCommands = false
    )
}

internal fun convertToContentVisibilityItems(groups: List<Group>): List<ContentVisibilityItem> {
    return groups.map {
        ContentVisibilityItem(
            group = it.toPresentation()
        )
    }
}
