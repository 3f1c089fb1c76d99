/*
 * Holds a session id, version strings, start time, user and optional base URL.
 */
package com.jalberix.wialon.data.model

class SessionData (
    var sessionId: String,
    var ajaxVersion: String,
    var localVersion: String,
    var sessionStartTime: Long,
    var user: UserData,
    var baseUrl: String?
)
