/*
 * Logs events to Firebase as a one-entry bundle. When enabled, it also starts Crashlytics through
 * Fabric. When disabled, collection is switched off and events are dropped.
 */
package com.jalberix.wialon.remote.analytics

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import com.crashlytics.android.Crashlytics
import com.jalberix.wialon.data.repository.analytics.AnalyticsRemote
import io.fabric.sdk.android.Fabric

@SuppressLint("MissingPermission")
class FirebaseAnalytics(context: Context, private val isEnabled: Boolean) : AnalyticsRemote {
    private val firebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(context)

    init {
        // Collection is set explicitly in both cases, so a false flag turns off the SDK's default
        // collection.
        firebaseAnalytics.setAnalyticsCollectionEnabled(isEnabled)
        if (isEnabled)
            Fabric.with(context, Crashlytics())
    }

    override fun postEvent(event: String, parameter: String, value: String) {
        if(isEnabled) {
            val bundle = Bundle()
            bundle.putString(parameter, value)
            firebaseAnalytics.logEvent(event, bundle)
        }
    }
}
