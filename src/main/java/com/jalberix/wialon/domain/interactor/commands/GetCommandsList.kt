/*
 * Loads each unit, attaches to each of its commands the template of the same type, then merges the
 * commands of all units by name and records which units lack each command.
 */
package com.jalberix.wialon.domain.interactor.commands

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

/**
 * The commands of one or several units, each once by name; a command some of the units lack lists them in notAvailableFor
 */
class GetCommandsList @Inject constructor(
    private val commandRepository: CommandRepository,
    private val itemRepository: ItemRepository
) : UseCase<List<Command>>() {
    private var unitIds: LongArray? = null

    fun params(unitIds: LongArray): GetCommandsList {
        this.unitIds = unitIds
        return this
    }

    override suspend fun run(): Either<Failure, List<Command>> {
        // Units are fetched in the given order, and that order decides which unit's copy of a
        // command is kept.
        val units = unitIds!!.map { itemRepository.getUnit(it) }
        val unitCommands = units.associateWith { unit ->
            val templates = commandRepository.getCommandTemplates(unit.id)
            // A unit without an access level is queried with level 0.
            commandRepository.getCommands(unit.id, unit.userAccessLevel ?: 0).onEach { command ->
                command.template = templates.firstOrNull { it.type == command.commandType }
            }
        }
        val commands = linkedMapOf<String, Command>()
        // getOrPut keeps the first command object for each name, in first-seen order, so its
        // template and other fields come from the first unit that has it.
        unitCommands.values.flatten().forEach { commands.getOrPut(it.name) { it } }
        // notAvailableFor is filled on the kept object: with units A and B where only B has
        // "Reboot", the command is kept from B and lists A.
        commands.values.forEach { command ->
            unitCommands.forEach { (unit, own) ->
                if (own.none { it.name == command.name }) command.notAvailableFor.add(unit)
            }
        }
        return right(commands.values.toList())
    }
}
