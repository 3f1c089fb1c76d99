/*
 * Loads a named command for a unit and attaches the template whose type equals the command's
 * commandType. Only the first id in the array passed to params is used.
 */
package com.jalberix.wialon.domain.interactor.commands

import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository

import javax.inject.Inject

class GetCommand @Inject constructor(private val repository: CommandRepository,
                                     private val itemRepository: ItemRepository) : UseCase<Command>() {

    private var unitId: LongArray? = null

    private var commandName: String? = null

    private var unit: AppUnit? = null

    fun params(unitId: LongArray, commandName: String): GetCommand {
        this.unitId = unitId
        this.commandName = commandName
        return this
    }

    /**
     * An empty unitId array makes first() throw NoSuchElementException, and calling run before
     * params makes the !! throw.
     */
    override suspend fun run(): Either<Failure, Command> {
        unit = itemRepository.getUnit(unitId!!.first())
        val command = repository.getCommand(unitId!!.first(), commandName!!)
        val templates = repository.getCommandTemplates(unitId!!.first())
        // If several templates share the type, the first one wins; if none matches, template stays
        // null.
        command.template = templates.firstOrNull { it.type == command.commandType }

        return command.right()
    }
}
