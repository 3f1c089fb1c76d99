/*
 * A single-method contract through which domain code submits an AnalyticsEvent, with no result
 * returned.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.AnalyticsEvent

interface AnalyticsRepository {
    fun postEvent(event: AnalyticsEvent)
}
