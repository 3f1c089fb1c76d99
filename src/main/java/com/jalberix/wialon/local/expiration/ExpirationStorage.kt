/*
 * Keeps the last expiration data in the session preferences instead of the database. Reads return
 * whatever those preferences hold, and writes replace it.
 */
package com.jalberix.wialon.local.expiration

import com.jalberix.wialon.data.repository.expiration.ExpirationData
import com.jalberix.wialon.data.repository.expiration.ExpirationLocal
import com.jalberix.wialon.local.preferences.SessionPreferences

class ExpirationStorage(private val prefs: SessionPreferences) : ExpirationLocal {
    override fun insertExpirationData(expirationData: ExpirationData) {
        prefs.setExpirationData(expirationData)
    }

    override fun getCachedExpirationData(): ExpirationData {
        return prefs.getExpirationData()
    }

}
