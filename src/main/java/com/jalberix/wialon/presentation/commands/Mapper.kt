/*
 * Maps a Command to a CommandItemModel for the given unit ids, passing notAvailableFor through
 * unchanged.
 */
package com.jalberix.wialon.presentation.commands

import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.interactor.commands.Command

fun Command.toCommandItemModel(units: LongArray): CommandItemModel {
    val newSupportedFor = units.filterNot { unitId ->
        notAvailableFor.map { unit -> unit.id }
                .contains(unitId)
    }.toLongArray()

    val commandName = name
    val commandParams = params

    // True only when a template exists with at least one field and no params are set; for example,
    // two fields with empty params gives true.
    val hasRequiredParams = if (template != null) template?.fields!!.isNotEmpty() && commandParams.isEmpty() else false

    return CommandItemModel(
            newSupportedFor,
            commandName,
            commandParams,
            hasRequiredParams,
            notAvailableFor
    )
}
