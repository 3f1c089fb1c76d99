/*
 * Sends blocking OkHttp requests whose parameters come from Params, an ordered list of key/value
 * pairs. GET puts every pair in the query string; POST moves only the svc pair into the query and
 * sends the rest as a form body.
 */
package com.jalberix.wialon.remote.core

import java.net.URLEncoder

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class ApiClient(
    private val client: OkHttpClient
) {

    fun callGet(url: String, params: Params? = null): Response {
        // Concatenation uses Params.toString, so null or empty params add nothing; pairs a=1, b=2
        // give url?a=1&b=2.
        val urlWithParams = url + (params ?: "")
        val request = Request.Builder().url(urlWithParams).build()
        return client.newCall(request).execute()
    }

    fun callPost(url: String, params: Params? = null): Response {
        val requestBuilder = Request.Builder()
        // cut removes svc from the caller's Params, so the body built next lacks it; without svc
        // the url is unchanged.
        requestBuilder.url(params?.let { url + params.cut("svc") } ?: url)
        // Null params still send an empty POST body.
        requestBuilder.post(params?.toRequestBody() ?: RequestBody.create(null, ByteArray(0)))
        return client.newCall(requestBuilder.build()).execute()
    }

    class Params {

        private val data: MutableList<Pair<String, String>> = ArrayList()

        fun put(key: String, value: String, withEncode: Boolean = false) {
            data.add(
                if (withEncode) key to encode(value) else key to value
            )
        }

        fun cut(key: String): Params {
            val pairToRemove = data.find { it.first == key }
            return pairToRemove?.let {
                val removedData = Params()
                removedData.put(it.first, it.second)
                data.remove(it)
                removedData
            } ?: Params()
        }

        override fun toString() = data.foldIndexed("") { index, acc, current ->
            val query = acc + if (index == 0) "?" else "&"
            query + current.pair
        }

        fun toRequestBody(): RequestBody = FormBody.Builder().also {
            data.forEach { pair -> it.add(pair.first, pair.second) }
        }.build()

        private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")

        private val Pair<String, String>.pair: String
            get() = "$first=$second"
    }
}
