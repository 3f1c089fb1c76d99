// Stand-in for Google Play services location (com.google.android.gms:play-services-location): FusedLocationProviderClient,
// handing on to Android's LocationManager. requestLocationUpdates returns a small Task in place of play-services-tasks' Task.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private final LocationManager manager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public Task requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        final int[] left = {request.getNumUpdates()};
        LocationListener listener = new LocationListener() {
            @Override public void onLocationChanged(Location location) {
                if (left[0]-- <= 0) return;
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
                if (left[0] <= 0) removeLocationUpdates(callback);
            }
            @Override public void onStatusChanged(String provider, int status, Bundle extras) { }
            @Override public void onProviderEnabled(String provider) { }
            @Override public void onProviderDisabled(String provider) { }
        };
        // Uses one platform provider chosen by priority, GPS for high accuracy and network
        // otherwise, where the library fuses several location sources.
        String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        try {
            manager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, looper);
            listeners.put(callback, listener);
            return new Task(null);
        } catch (RuntimeException e) {
            return new Task(e);
        }
    }

    public Task removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) manager.removeUpdates(listener);
        return new Task(null);
    }

    /** The part of com.google.android.gms.tasks.Task the code uses. */
    public static class Task {
        private final Exception exception;

        Task(Exception exception) { this.exception = exception; }

        public Task addOnFailureListener(OnFailureListener listener) {
            // The failure is known at once, so the listener runs inside this call, unlike the
            // library's Task, which completes later.
            if (exception != null) listener.onFailure(exception);
            return this;
        }
    }

    public interface OnFailureListener {
        void onFailure(Exception e);
    }
}
