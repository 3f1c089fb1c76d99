/*
 * Function object returning the element as JsonArray; throws when it holds another type.
 */
package com.jalberix.wialon.remote.item

import com.google.gson.JsonArray
import com.google.gson.JsonElement

internal object ResponsesParseNotificationTemplatesResponseJaClosure : (JsonElement) -> JsonArray {

    override fun invoke(it: JsonElement) = it.asJsonArray
}
