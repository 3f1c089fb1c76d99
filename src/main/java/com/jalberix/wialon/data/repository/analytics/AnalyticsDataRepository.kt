/*
 * Implements the domain analytics repository by unpacking each AnalyticsEvent into its event,
 * parameter and value strings and handing them to AnalyticsRemote.
 */
package com.jalberix.wialon.data.repository.analytics

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.repository.AnalyticsRepository

import javax.inject.Inject

class AnalyticsDataRepository @Inject constructor(private val analyticsRemote: AnalyticsRemote) :
    AnalyticsRepository {
    override fun postEvent(event: AnalyticsEvent) {
        analyticsRemote.postEvent(event.event, event.parameter, event.value)
    }
}
