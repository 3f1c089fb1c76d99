/*
 * Loads the account's expiration record remotely for the given session id.
 */
package com.jalberix.wialon.data.repository.expiration

interface ExpirationRemote {
    fun loadExpirationData(sid: String): ExpirationData
}
