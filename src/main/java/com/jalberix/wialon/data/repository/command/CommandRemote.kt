/*
 * Network side of commands: fetches a unit's templates and executes a named command on several
 * units, authorised by a session id.
 */
package com.jalberix.wialon.data.repository.command

interface CommandRemote {

    fun getCommandTemplates(unitId: Long, sid: String): List<CommandTemplateData>

    fun executeCommand(itemId: LongArray, commandName: String, params: String, sid: String)

}
