/*
 * Implements SessionRemote by building the JSON parameters for each request and delegating to
 * SessionApi. BaseService's checkError unwraps every RemoteResponse except the one returned by
 * logout. Token, login and session-check calls go to authUrl, while logout goes to apiUrl.
 */
package com.jalberix.wialon.remote.session

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.model.SessionData
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.remote.core.BaseService
import org.json.JSONObject

class SessionService(private val sessionApi: SessionApi, private val url: UrlHelper
) : BaseService(), SessionRemote {

    override fun createLocatorToken(time: Long, unitsIds: LongArray, sid: String): String {
        // The unit ids are collected into a JSON array and sent under items.
        val ids = JsonArray()
        unitsIds.forEach { ids.add(it) }

        // p is added as a string property, so its JSON is sent as text nested inside the outer
        // params JSON.
        val p = JSONObject().put("note", "")
            .put("zones", 0)
            .put("tracks", 0)

        val json = JsonObject().apply {
            addProperty("callMode", "create")
            addProperty("app", "locator")
            addProperty("at", 0)
            addProperty("dur", time)
            addProperty("fl", 256)
            addProperty("p", p.toString())
            add("items", ids)
        }

        return checkError(
            sessionApi.createLocatorToken(
                url.authUrl,
                json.toString(),
                sid
            )
        )
    }

    override fun loginToken(applicationId: String, token: String): SessionData {
        val json = JsonObject().apply {
            addProperty("token", token)
            addProperty("checkService", "wialon_mobile_client")
            addProperty("appName", "mwca.$applicationId")
        }

        // toData passes the session's features into the user mapping when building SessionData.
        return checkError(
            sessionApi.loginToken(
                url.authUrl,
                json.toString()
            )
        ).toData()
    }

    override fun deleteToken(token: String, sid: String) {
        val json = JsonObject().apply {
            addProperty("callMode", "delete")
            // The token is sent under h, the same field createLocatorToken reads the new token
            // from.
            addProperty("h", token)
        }

        checkError(sessionApi.deleteToken(url.authUrl, json.toString(), sid))
    }

    override fun logout(sid: String) {
        // The logout result is not checked
        sessionApi.logout(url.apiUrl, sid)
    }

    override fun checkSession(sid: String) {
        // This call goes to authUrl, while logout uses apiUrl.
        checkError(sessionApi.checkSession(url.authUrl, sid))
    }
}
