/*
 * Turns a message-count reply into RemoteResponse<Long>. A server error found by parseError is
 * passed on. The "count" value is returned only when both "count" and "messages" are present. Any
 * other object gives an empty Error.
 */
package com.jalberix.wialon.remote.notifications

import com.google.gson.JsonElement
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.model.Error
import com.jalberix.wialon.remote.parser.ResponseParser
import com.jalberix.wialon.remote.parser.parseError

class NotificationServiceGetNotificationMessagesCountBatchBuilderClosure1x1x1 : ResponseParser<Long>() {
    override fun parse(je: JsonElement?): RemoteResponse<Long> {
        parseError(je)?.let {
            return RemoteResponse<Long>(it)
        }
        val json = je!!.asJsonObject
        if (json.has("count") && json.has("messages")){
            return RemoteResponse(json["count"].asLong)
        }
        return RemoteResponse<Long>(Error())
    }
}
