/*
 * Deserializes the response element directly into a UserLocaleResponse with Gson after the shared
 * error check. A JSON null yields an Error response, and a null reference throws
 * NullPointerException.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.item.UserLocaleResponse
import com.jalberix.wialon.remote.model.Error

internal class UserLocaleParser(gson: Gson) : ResponseParser<UserLocaleResponse>(gson) {

    override fun parse(je: JsonElement?): RemoteResponse<UserLocaleResponse> {
        parseError(je)?.let {
            return RemoteResponse(it)
        }

        if (je == null) {
            throw NullPointerException()
        }
        if (!je.isJsonNull) {
            val userLocale = gson.fromJson<UserLocaleResponse>(
                je,
                object : TypeToken<UserLocaleResponse>() {}.type
            ) as UserLocaleResponse
            return RemoteResponse(userLocale)
        }
        return RemoteResponse(Error())
    }
}
