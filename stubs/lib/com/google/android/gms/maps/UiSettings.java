// Stand-in for the Google Maps Android SDK (play-services-maps): UiSettings; the map view honours the gesture flags.
package com.google.android.gms.maps;

/**
 * Only five flags are kept here; the SDK's UiSettings also has rotate, tilt and my-location button
 * settings.
 */
public final class UiSettings {
    private boolean mapToolbar = true, compass = true, zoomControls, scrollGestures = true, zoomGestures = true;

    UiSettings() { }

    public boolean isMapToolbarEnabled() { return mapToolbar; }

    public void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }

    public boolean isCompassEnabled() { return compass; }

    public void setCompassEnabled(boolean enabled) { compass = enabled; }

    public boolean isZoomControlsEnabled() { return zoomControls; }

    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }

    public boolean isScrollGesturesEnabled() { return scrollGestures; }

    public void setScrollGesturesEnabled(boolean enabled) { scrollGestures = enabled; }

    public boolean isZoomGesturesEnabled() { return zoomGestures; }

    public void setZoomGesturesEnabled(boolean enabled) { zoomGestures = enabled; }
}
