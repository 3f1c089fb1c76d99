/*
 * Base class for parsers that turn an HTTP response body into a RemoteResponse. The response form
 * converts the body and delegates to the subclass's JSON form.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.jalberix.wialon.remote.core.RemoteResponse
import okhttp3.Response

abstract class ResponseParser<T>(protected val gson: Gson = Gson()) {
    fun parse(response: Response): RemoteResponse<T> {
        // A missing body yields null, which is passed on to the subclass unchanged.
        val je = response.body?.toJsonTree()
        return parse(je)
    }

    abstract fun parse(je: JsonElement?): RemoteResponse<T>
}
