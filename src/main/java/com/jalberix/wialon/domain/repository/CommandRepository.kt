/*
 * A contract for listing, looking up and sending unit commands and their templates. Lookups work
 * per unit id, but executeCommand takes a LongArray, so one call can target several units.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.interactor.commands.Command
import com.jalberix.wialon.domain.interactor.commands.CommandTemplate

interface CommandRepository {
    fun getCommands(unitId: Long, accessLevel: Long): List<Command>
    fun getCommand(unitId: Long, commandName: String): Command
    /**
     * Nullable, unlike getCommand, so callers must handle a missing template.
     */
    fun getCommandTemplate(unitId: Long, commandType: String): CommandTemplate?
    fun getCommandTemplates(unitId: Long): Set<CommandTemplate>
    fun executeCommand(unitId: LongArray, commandName: String, params: String)
}
