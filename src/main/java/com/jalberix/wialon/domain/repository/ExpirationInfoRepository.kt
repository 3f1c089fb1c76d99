/*
 * A contract for reading expiration info, optionally refreshed, and for setting whether its badge
 * should show.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.ExpirationInfo

interface ExpirationInfoRepository {
    fun getExpirationInfo(refresh: Boolean): ExpirationInfo
    fun updateShouldShowExpirationBadge(shouldShow: Boolean)
}
