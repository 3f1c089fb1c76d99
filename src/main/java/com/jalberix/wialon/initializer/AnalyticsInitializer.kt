/*
 * Forwards FAQ analytics into the app's analytics pipeline: initialize registers a FaqAnalytics
 * observer that wraps each event, parameter and value in an AnalyticsEvent and posts it to the
 * repository.
 */
package com.jalberix.wialon.initializer

import com.jalberix.faq.data.FaqAnalytics
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.repository.AnalyticsRepository

import javax.inject.Inject

class AnalyticsInitializer @Inject constructor(
    val analyticsRepository: AnalyticsRepository
) : Initializer {

    override fun initialize() {
        FaqAnalytics.setObserver(object : FaqAnalytics {
            override fun onFaqAnalyticsEvent(event: String, parameter: String, value: String) {
                analyticsRepository.postEvent(AnalyticsEvent(event, parameter, value))
            }

        })
    }
}
