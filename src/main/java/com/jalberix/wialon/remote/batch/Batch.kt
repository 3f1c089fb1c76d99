/*
 * Holds the parsers registered for one batch request and, after parse, the decoded responses, each
 * tagged with its service name and optional key for lookup.
 */
package com.jalberix.wialon.remote.batch

import com.google.gson.JsonElement
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.parser.ResponseParser

class Batch {

    private val parsers = mutableListOf<Triple<String, String?, ResponseParser<*>>>()
    private val responses = mutableListOf<Triple<String, String?, RemoteResponse<*>>>()

    fun put(svc: String, key: String? = null, responseParser: ResponseParser<*>) =
        parsers.add(Triple(svc, key, responseParser))

    fun getResponseBySVC(svc: String): RemoteResponse<*>? = responses.find { it.first == svc }?.third

    fun getResponseByKey(key: String): RemoteResponse<*>? = responses.find { it.second == key }?.third

    val allResponse: List<RemoteResponse<*>>?
        get() = responses.map { it.third }

    /**
     * Pairs parser i with element i of the response array, so entries must be registered in the
     * same order the requests were sent.
     */
    fun parse(jeRoot: JsonElement) {
        val arrayResp = jeRoot.asJsonArray
        parsers.forEachIndexed { index, triple ->
            responses.add(
                Triple(triple.first, triple.second, triple.third.parse(arrayResp[index]))
            )
        }
    }
}
