// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): records the logged events.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public boolean collectionEnabled = true;
    public final List<String> events = new ArrayList<>();
    public final List<Bundle> params = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) { collectionEnabled = enabled; }

    public void logEvent(String name, Bundle bundle) {
        if (!collectionEnabled) return;
        // Any name is recorded here; Firebase drops events with invalid or reserved names.
        events.add(name);
        params.add(bundle);
    }
}
