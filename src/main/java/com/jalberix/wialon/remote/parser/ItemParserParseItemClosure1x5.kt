/*
 * Reads a JSON string and turns each &lt; into < and each &gt; into >.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.JsonElement

internal object ItemParserParseItemClosure1x5 : (JsonElement) -> String {
    override fun invoke(json: JsonElement): String {
        return json.asString.replace("&lt;", "<").replace("&gt;", ">")
    }
}
