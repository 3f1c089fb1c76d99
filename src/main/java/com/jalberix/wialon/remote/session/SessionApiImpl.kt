/*
 * Sends session and token requests to the server through ApiClient and wraps each reply in a
 * RemoteResponse. Each method builds form parameters, calls the endpoint and throws through
 * throwNetworkException on an unsuccessful HTTP status. It then returns a server error whenever
 * parseError finds one. The body of each method runs inside BaseApi's withTry. Otherwise the
 * result is a token string, a Session assembled from the login JSON, or Unit.
 */
package com.jalberix.wialon.remote.session

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalberix.wialon.remote.core.ApiClient
import com.jalberix.wialon.remote.core.BaseApi
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.model.Session
import com.jalberix.wialon.remote.parser.parseError
import com.jalberix.wialon.remote.parser.parseFeatures
import com.jalberix.wialon.remote.parser.parseItem
import com.jalberix.wialon.remote.parser.toJsonTree

/**
 * Holds only the ApiClient and keeps no session state, so callers must pass the sid into every
 * call that needs it.
 */
class SessionApiImpl(private val client: ApiClient) : BaseApi(), SessionApi {

    override fun createLocatorToken(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<String> {
        return withTry {
            // Every method except checkSession posts to this same ajax.html path.
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "token/update")
                put("params", paramsJson)
                put("sid", sid)
            }
            val response = client.callPost(
                url = url,
                params = params
            )

            if (!response.isSuccessful) {
                throwNetworkException(response)
            }

            // A null body leaves json null, and that null is handed to parseError before json!! is
            // reached.
            val json = response.body?.toJsonTree()

            if (!response.isSuccessful) {
                throwNetworkException(response)
            }

            val error = parseError(json)
            if (error != null) {
                return@withTry RemoteResponse(error)
            }

            val jasonObject: JsonObject = json!!.asJsonObject
            // The token is read from the h field. If the reply lacks that field, an empty string
            // is returned instead of an error.
            val jsonKey = if (jasonObject.has("h")) jasonObject["h"].asString else ""

            RemoteResponse(jsonKey)
        }
    }

    override fun loginToken(endpoint: String, paramsJson: String): RemoteResponse<Session> {
        return withTry {
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "token/login")
                put("params", paramsJson)
            }
            val response = client.callPost(
                url = url,
                params = params
            )
            val json = response.body?.toJsonTree()

            if (!response.isSuccessful) {
                throwNetworkException(response)
            }

            val error = parseError(json)
            if (error != null) {
                return@withTry RemoteResponse(error)
            }

            // eid becomes the session id. The fields wsdk_version, tm, user and features are read
            // without a presence check, so a reply missing any of them throws here. local_version
            // and base_url fall back to empty strings.
            val jasonObject = json!!.asJsonObject

            val sid = jasonObject["eid"].asString
            val ajaxVersion = jasonObject["wsdk_version"].asString
            // tm is read as a Long and becomes the session start time.
            val startTime = jasonObject["tm"].asLong
            val localVersion = if (jasonObject["local_version"] != null) {
                jasonObject["local_version"].asString
            } else {
                ""
            }
            val user = Gson().parseItem(jasonObject["user"].asJsonObject)
            val baseUrl = if (jasonObject["base_url"] != null) {
                jasonObject["base_url"].asString
            } else {
                ""
            }
            val features = parseFeatures(Gson(), jasonObject["features"].asJsonObject)

            val session = Session(
                sid,
                ajaxVersion,
                localVersion,
                startTime,
                user,
                features,
                baseUrl
            )
            RemoteResponse(session)
        }
    }

    override fun deleteToken(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<Unit> {
        return withTry {
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                // This is the same token/update service that createLocatorToken uses. The callMode
                // of delete, which SessionService puts inside paramsJson, is what makes the call a
                // deletion.
                put("svc", "token/update")
                put("params", paramsJson)
                put("sid", sid)
            }
            val response = client.callPost(
                url = url,
                params = params
            )

            if (!response.isSuccessful) {
                throwNetworkException(response)
            }

            // The reply is used only for the error check, and no body data is returned.
            val error = parseError(response)
            if (error != null) {
                return@withTry RemoteResponse(error)
            }

            RemoteResponse(Unit)
        }
    }

    override fun logout(endpoint: String, sid: String): RemoteResponse<Unit> {
        return withTry {
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "core/logout&params={}")
                put("sid", sid)
            }
            val response = client.callPost(
                url = url,
                params = params
            )

            if (!response.isSuccessful) {
                throwNetworkException(response)
            }

            val error = parseError(response)
            if (error != null) {
                return@withTry RemoteResponse(error)
            }

            RemoteResponse(Unit)
        }
    }

    override fun checkSession(endpoint: String, sid: String): RemoteResponse<Unit> {
        return withTry {
            // Sends a GET to avl_evts with only the sid. A success status with no parsed error is
            // reported as Unit.
            val url = "$endpoint/avl_evts"
            val params = ApiClient.Params().apply {
                put("sid", sid)
            }
            val response = client.callGet(
                url = url,
                params = params
            )

            if (!response.isSuccessful) {
                throwNetworkException(response)
            }

            val error = parseError(response)
            if (error != null) {
                return@withTry RemoteResponse(error)
            }

            RemoteResponse(Unit)
        }
    }
}
