// Stand-in for the Google Maps Android SDK (play-services-maps): TileOverlayOptions.
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
    TileProvider tileProvider;
    float zIndex;

    public TileOverlayOptions tileProvider(TileProvider tileProvider) { this.tileProvider = tileProvider; return this; }

    public TileOverlayOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
}
