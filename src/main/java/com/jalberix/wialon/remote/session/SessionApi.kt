/*
 * Declares the remote session and token calls. Each one takes the server endpoint, and every call
 * except loginToken also needs an existing session id.
 */
package com.jalberix.wialon.remote.session

import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.model.Session

interface SessionApi {

    fun createLocatorToken(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<String>

    fun loginToken(endpoint: String, paramsJson: String): RemoteResponse<Session>

    fun deleteToken(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Unit>

    fun logout(endpoint: String, sid: String): RemoteResponse<Unit>

    fun checkSession(endpoint: String, sid: String): RemoteResponse<Unit>
}
