/*
 * Implements both command calls as form posts to the ajax.html endpoint with svc, params and sid
 * fields, then reads the reply: get_hw_cmds into command templates, exec_cmd only for an error. A
 * non-successful HTTP status goes to throwNetworkException before any parsing.
 */
package com.jalberix.wialon.remote.commands

import com.google.gson.Gson
import com.jalberix.wialon.remote.core.ApiClient
import com.jalberix.wialon.remote.core.BaseApi
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.events.parseAvailableCommands
import com.jalberix.wialon.remote.parser.ErrorParser
import okhttp3.Response

internal class CommandApiImpl(private val client: ApiClient) : BaseApi(), CommandApi {

    override fun getAvailableCommandTypes(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<CommandTemplate>> {
        return withTry {
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params()
            params.put("svc", "core/get_hw_cmds")
            params.put("params", paramsJson)
            params.put("sid", sid)
            val responseJson: Response = client.callPost(url, params)
            if (!responseJson.isSuccessful) {
                throwNetworkException(responseJson)
            }

            // Parsing works on the raw Response, so the body is read here rather than first
            // converted to a JSON tree.
            parseAvailableCommands(responseJson)
        }
    }

    override fun executeCommand(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Unit> {
        return withTry {
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params()
            params.put("svc", "unit/exec_cmd")
            params.put("params", paramsJson)
            params.put("sid", sid)
            val responseJson: Response = client.callPost(url, params)
            if (!responseJson.isSuccessful) {
                throwNetworkException(responseJson)
            }
            // Only the error state matters here, so the reply is checked with ErrorParser and no
            // payload is kept.
            ErrorParser(Gson()).parse(responseJson)
        }
    }

}
