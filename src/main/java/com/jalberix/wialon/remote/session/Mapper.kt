/*
 * Converts a remote Session into SessionData, passing the session's features into the user mapping
 * and copying the other fields in order.
 */
package com.jalberix.wialon.remote.session

import com.jalberix.wialon.data.model.SessionData
import com.jalberix.wialon.remote.item.toUserData
import com.jalberix.wialon.remote.model.Session

fun Session.toData() = SessionData(
    sessionId,
    ajaxVersion,
    localVersion,
    sessionStartTime,
    user.toUserData(features),
    baseUrl
)
