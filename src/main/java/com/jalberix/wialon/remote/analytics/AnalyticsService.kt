/*
 * Sends each event to a Firebase sender and then a Flurry sender, both built with the same context
 * and enabled flag.
 */
package com.jalberix.wialon.remote.analytics

import android.content.Context
import com.jalberix.wialon.data.repository.analytics.AnalyticsRemote

class AnalyticsService(context: Context, isEnabled: Boolean): AnalyticsRemote {
    private var analytics = listOf<AnalyticsRemote>(
            FirebaseAnalytics(context, isEnabled),
            FlurryAnalytics(context, isEnabled)
    )

    override fun postEvent(event: String, parameter: String, value: String) {
        analytics.forEach {
            it.postEvent(event, parameter, value)
        }
    }

}
