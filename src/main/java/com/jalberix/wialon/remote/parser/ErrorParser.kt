/*
 * Turns a reply with no data into a Unit response, or into an error response when parseError finds
 * a nonzero error code.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.jalberix.wialon.remote.core.RemoteResponse

class ErrorParser(gson: Gson) : ResponseParser<Unit>(gson) {

    override fun parse(je: JsonElement?): RemoteResponse<Unit> {
        val error = parseError(je)
        return if (error != null) RemoteResponse(error)
        else RemoteResponse(Unit)
    }

}
