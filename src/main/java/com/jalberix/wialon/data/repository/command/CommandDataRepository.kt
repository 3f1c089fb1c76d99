/*
 * Serves a unit's commands from local storage, filtered by the user's access bits, and fetches
 * command templates remotely through a one-unit cache. getCommands maps stored records to domain
 * commands and keeps only those the user's level allows. getCommandTemplates caches the last
 * non-empty set under its unit id. getCommandTemplate reads only that cache, so
 * getCommandTemplates must run first for the same unit. Remote calls pass the session id taken
 * from sessionLocal.
 */
package com.jalberix.wialon.data.repository.command

import com.jalberix.wialon.data.mapper.toDomain
import com.jalberix.wialon.data.mapper.toDomainCommand
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.wialon.UnitAccessFlag
import com.jalberix.wialon.domain.interactor.commands.Command
import com.jalberix.wialon.domain.interactor.commands.CommandTemplate
import com.jalberix.wialon.domain.repository.CommandRepository

class CommandDataRepository(
    private val remote: CommandRemote,
    private val local: CommandLocal,
    private val sessionLocal: SessionLocal
) : CommandRepository {

    /**
     * Holds one unit at a time; a non-empty fetch for another unit replaces it.
     */
    private var commandTemplates: Pair<Long, Set<CommandTemplate>>? = null

    /**
     * Command types that isSupportedCommand removes from getCommands results.
     */
    private val UNSUPPORTED_COMMANDS = hashSetOf(
        "send_position",
        "download_msgs"
    )

    override fun getCommands(unitId: Long, accessLevel: Long): List<Command> {
        // A command is kept only when all four checks pass.
        return local.getCommands(unitId)
            .toDomainCommand()
            .filter {
                // commands prefixed with "__app__" are internal and never shown
                hasAccessToCommand(it.access, accessLevel)
                        && canExecuteCommands(accessLevel)
                        && isSupportedCommand(it.commandType)
                        && !it.name.startsWith("__app__")
            }
    }

    private fun isSupportedCommand(commandType: String): Boolean {
        return !UNSUPPORTED_COMMANDS.contains(commandType)
    }

    private fun canExecuteCommands(userAccessLevel: Long): Boolean {
        // Infix and binds tighter than ==, so the user's level is masked first and must contain
        // the whole flag.
        return userAccessLevel and UnitAccessFlag.EXECUTE_COMMANDS.value ==
                UnitAccessFlag.EXECUTE_COMMANDS.value
    }

    override fun getCommand(unitId: Long, commandName: String): Command {
        local.getCommands(unitId)
        // Throws NullPointerException when no stored command has this name.
        return local.getCommands(unitId).find { it.name == commandName }!!.toDomain()
    }

    override fun getCommandTemplates(unitId: Long): Set<CommandTemplate> {
        // A cache hit requires the cached pair to belong to this same unit.
        this.commandTemplates?.let {
            if (unitId == it.first) {
                return it.second
            }
        }

        val templateDataList = remote.getCommandTemplates(unitId, sessionLocal.sid)

        val commandTemplates: Set<CommandTemplate> = templateDataList.map {
            it.toDomain()
        }.toSet()

        // An empty result is not cached, so the next call for this unit fetches again.
        if (commandTemplates.isNotEmpty()) {
            this.commandTemplates = Pair(unitId, commandTemplates)
        }

        return commandTemplates
    }

    override fun getCommandTemplate(unitId: Long, commandType: String): CommandTemplate? {
        this.commandTemplates?.let {
            if (unitId == it.first) {
                // Returns null when the cache holds another unit or no template has this type.
                return it.second.firstOrNull { commandTemplate ->
                    commandTemplate.type == commandType
                }
            }
        }
        return null
    }

    override fun executeCommand(unitId: LongArray, commandName: String, params: String) {
        return remote.executeCommand(unitId, commandName, params, sessionLocal.sid)
    }

    private fun hasAccessToCommand(commandAccess: Long, userAccessLevel: Long): Boolean {
        // True when every bit of commandAccess is set in the level: level 0b0111 with access
        // 0b0101 masks to 0b0101, so it is allowed; access 0b1000 masks to 0, so it is denied.
        return userAccessLevel and commandAccess == commandAccess
    }
}
