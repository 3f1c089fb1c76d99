/*
 * Runs a named command with its parameter string through the command repository, passing the whole
 * unit id array. params must be called first, and run wraps the repository result with right().
 */
package com.jalberix.wialon.domain.interactor.commands

import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.CommandRepository

import javax.inject.Inject

class ExecuteCommand @Inject constructor(private val repository: CommandRepository): UseCase<Unit>() {

    private var unitId: LongArray? = null

    private var commandName: String? = null

    private var commandParams: String? = null

    fun params(unitId: LongArray, commandName: String, commandParams: String): ExecuteCommand {
        this.unitId = unitId
        this.commandParams = commandParams
        this.commandName = commandName
        return this
    }


    /**
     * Each !! throws NullPointerException if run is called before params has stored the values.
     */
    override suspend fun run(): Either<Failure, Unit> = repository.executeCommand(unitId!!, commandName!!, commandParams!!).right()
}
