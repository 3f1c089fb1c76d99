/*
 * Accumulates requests for one core/batch call: each add appends a {svc, params} object to a JSON
 * array and registers its parser in the shared Batch at the same position, which Batch.parse
 * relies on.
 */
package com.jalberix.wialon.remote.batch

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalberix.wialon.remote.parser.ResponseParser

class BatchBuilder {
    private val jsonArray = JsonArray()
    val batch = Batch()

    fun add(svc: String, params: Map<String, JsonElement>, parser: ResponseParser<*>): BatchBuilder {
        val jsParam = JsonObject()
        params.entries.forEach {
            jsParam.add(it.key, it.value)
        }
        addProps(svc, jsParam, null, parser)
        return this
    }

    fun add(svc: String, params: JsonObject, parser: ResponseParser<*>): BatchBuilder {
        addProps(svc, params, null, parser)
        return this
    }

    /**
     * The key is only stored for Batch.getResponseByKey and is not sent to the server.
     */
    fun add(svc: String, key: String? = null, params: JsonObject, parser: ResponseParser<*>): BatchBuilder {
        addProps(svc, params, key, parser)
        return this
    }

    private fun addProps(svc: String, params: JsonObject, key: String?, parser: ResponseParser<*>) {
        val jsBuild = JsonObject()
        jsBuild.addProperty("svc", svc)
        jsBuild.add("params", params)
        jsonArray.add(jsBuild)
        batch.put(svc, key, parser)
    }

    /**
     * Serializes the array, e.g. two adds give [{"svc":"unit/exec_cmd","params":{...}},{...}].
     */
    fun build(): String {
        return jsonArray.toString()
    }
}
