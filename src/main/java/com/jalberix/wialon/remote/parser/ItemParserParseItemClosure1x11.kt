/*
 * Reads a JSON value as a Long through Gson; a JSON null throws.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.JsonElement

internal object ItemParserParseItemClosure1x11 : (JsonElement) -> Long {
    override fun invoke(json: JsonElement): Long {
        return json.asLong
    }
}
