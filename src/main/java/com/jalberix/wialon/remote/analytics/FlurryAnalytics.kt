/*
 * Logs events to Flurry with the parameter as a one-entry map. When the flag is false, the agent
 * is never built and every event is ignored.
 */
package com.jalberix.wialon.remote.analytics

import android.content.Context
import com.flurry.android.FlurryAgent
import com.jalberix.wialon.data.repository.analytics.AnalyticsRemote

class FlurryAnalytics(context: Context, private val isEnabled: Boolean): AnalyticsRemote {

    init {
        if (isEnabled)
            FlurryAgent.Builder().build(context, "YOUR_FLURRY_API_KEY")
    }

    override fun postEvent(event: String, parameter: String, value: String) {
        if (isEnabled)
            FlurryAgent.logEvent(event, mapOf(parameter to value))
    }
}
