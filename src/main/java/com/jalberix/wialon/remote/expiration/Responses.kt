/*
 * Turns a core/get_account_data reply into ExpirationData. A server error object is returned
 * first. Otherwise the reply must be an object holding a settings object, a daysCounter number,
 * and a combined or personal block with flags and minDaysCounter. Any other shape yields a plain
 * Error.
 */
package com.jalberix.wialon.remote.expiration

import com.google.gson.JsonElement
import com.jalberix.wialon.data.repository.expiration.ExpirationData
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.model.Error
import com.jalberix.wialon.remote.parser.parseError
import com.jalberix.wialon.remote.parser.toJsonTree
import okhttp3.Response

internal fun parseExpirationMessageResponse(response: Response): RemoteResponse<ExpirationData> {
    val json = response.body?.toJsonTree()

    parseError(json)?.let {
        return RemoteResponse(it)
    }

    // Reached only when parseError found no error; a missing body makes this throw.
    json!!

    if (json.isJsonObject) {
        if (json.hasValidObject("settings")) {
            val settings = json.asJsonObject.get("settings").asJsonObject
            val daysCounter = json.asJsonObject["daysCounter"].asInt

            // combined is preferred over personal when both are present.
            val expireModel = when {
                settings.hasValidObject("combined") -> settings["combined"].asJsonObject
                settings.hasValidObject("personal") -> settings["personal"].asJsonObject
                else -> null
            }

            // Both alert flags are always false from this parser.
            if (expireModel != null && expireModel.has("minDaysCounter") && expireModel.has("flags")) {
                return RemoteResponse(
                    ExpirationData(
                        flag = expireModel["flags"].asInt,
                        daysCurrent = daysCounter,
                        minDaysCounter = expireModel["minDaysCounter"].asInt,
                        shouldShowAlert = false,
                        shouldShowBadge = false
                    )
                )
            }
        }
    }

    return RemoteResponse(Error())
}

/**
 * Calls asJsonObject, so the receiver must be a JSON object; the settings lookup runs only after
 * isJsonObject passes.
 */
private fun JsonElement.hasValidObject(memberName: String): Boolean {
    return asJsonObject.run {
        has(memberName) && get(memberName).isJsonObject
    }
}
