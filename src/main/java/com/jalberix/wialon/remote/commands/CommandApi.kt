/*
 * Raw calls to list available command templates and execute a command, each taking pre-serialized
 * JSON params and a session id.
 */
package com.jalberix.wialon.remote.commands

import com.jalberix.wialon.remote.core.RemoteResponse

internal interface CommandApi {

    fun getAvailableCommandTypes(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<CommandTemplate>>

    fun executeCommand(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Unit>

}
