package com.jalberix.wialon.domain.interactor.commands

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.CommandRepository

import javax.inject.Inject

class ExecuteCommand @Inject constructor(private val repository: CommandRepository): UseCase() {

    private var unitId: LongArray? = null

    private var commandName: String? = null

    private var commandParams: String? = null

    fun params(unitId: LongArray, commandName: String, commandParams: String): ExecuteCommand {
        this.unitId = unitId
        this.commandParams = commandParams
        this.commandName = commandName
        return this
    }


    override suspend fun run(): Any = repository.executeCommand(unitId!!, commandName!!, commandParams!!).right()
}
