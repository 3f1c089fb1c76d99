/*
 * Declares the server calls for sessions: token login returning SessionData, session checks,
 * locator tokens, logout and token deletion.
 */
package com.jalberix.wialon.data.repository.session

import com.jalberix.wialon.data.model.SessionData

interface SessionRemote {
    fun loginToken(applicationId: String, token: String): SessionData
    fun checkSession(sid: String)
    fun createLocatorToken(time: Long, unitsIds: LongArray, sid: String): String
    fun logout(sid: String)
    fun deleteToken(token: String, sid: String)
}
