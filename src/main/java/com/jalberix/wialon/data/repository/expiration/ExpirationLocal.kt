/*
 * Stores and returns the locally cached expiration record for the account.
 */
package com.jalberix.wialon.data.repository.expiration

interface ExpirationLocal {
    fun insertExpirationData(expirationData: ExpirationData)
    fun getCachedExpirationData(): ExpirationData
}
