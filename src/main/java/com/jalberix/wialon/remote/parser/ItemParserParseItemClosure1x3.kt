/*
 * Converts a JSON value to Int; a non-numeric string throws NumberFormatException.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.JsonElement

internal object ItemParserParseItemClosure1x3 : (JsonElement) -> Int {
    override fun invoke(json: JsonElement): Int {
        return json.asInt
    }
}
