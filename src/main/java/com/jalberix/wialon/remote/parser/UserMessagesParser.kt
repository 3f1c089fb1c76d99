/*
 * Extracts user notifications from a session update array. Only elements with both "d" and "i" are
 * read, and within "d" only the "usnf" object. Each usnf entry that has "d" becomes one
 * UserMessageModel. It takes its text from "d", time string from "h", timestamp from "t" and user
 * id from "id". A null element yields an empty list.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.jalberix.wialon.data.model.MessageContents
import com.jalberix.wialon.data.model.UserMessageModel
import com.jalberix.wialon.remote.core.RemoteResponse

internal class UserMessagesParser(gson: Gson) : ResponseParser<List<UserMessageModel>>(gson) {

    override fun parse(je: JsonElement?): RemoteResponse<List<UserMessageModel>> {
        parseError(je)?.let {
            return RemoteResponse(it)
        }

        val messages = ArrayList<UserMessageModel>()

        // Each call below that reads a missing key or a value of the wrong type throws instead of
        // skipping the entry.
        je?.asJsonArray?.forEach {
            if (it.asJsonObject.has("d") && it.asJsonObject.has("i")) {
                if (it.asJsonObject["d"].asJsonObject.has("usnf")) {
                    it.asJsonObject["d"].asJsonObject["usnf"].asJsonObject.entrySet().forEach { item ->
                        if (item.value.asJsonObject.has("d")) {
                            var body = item.value.asJsonObject["d"].asString
                            val time = item.value.asJsonObject["h"].asString
                            val timestamp = item.value.asJsonObject["t"].asLong
                            val userId = item.value.asJsonObject["id"].asInt
                            // The body may itself be JSON text. For example, "{\"body\":\"Hi\"}"
                            // becomes "Hi", and a JSON object without "body" becomes a single
                            // space.
                            try {
                                val jsonElem = JsonParser().parse(body)
                                body = if (jsonElem.asJsonObject.has("body")) jsonElem.asJsonObject["body"].asString else " "
                            } catch (ex: Exception) {
                                // not a JSON object, keep the raw text
                            }
                            messages.add(
                                UserMessageModel(
                                userId, timestamp, MessageContents(body), time, "", false)
                            )
                        }
                    }
                }
            }
        }
        return RemoteResponse(messages)
    }
}
