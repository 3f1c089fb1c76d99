/*
 * Builds the analytics remote by passing the stored context and enabled flag to a new
 * AnalyticsService on each call.
 */
package com.jalberix.wialon.remote.di

import android.content.Context
import com.jalberix.wialon.data.repository.analytics.AnalyticsRemote
import com.jalberix.wialon.remote.analytics.AnalyticsService

class AnalyticsCreator(
    val context: Context,
    val isEnabled: Boolean
) {

    fun makeAnalyticsRemote(): AnalyticsRemote {
        return AnalyticsService(context, isEnabled)
    }
}
