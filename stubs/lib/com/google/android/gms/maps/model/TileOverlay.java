// Stand-in for the Google Maps Android SDK (play-services-maps): TileOverlay, kept in its map's list until removed.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class TileOverlay {
    private final Collection<TileOverlay> owner;
    private final TileProvider tileProvider;
    private final float zIndex;

    public TileOverlay(TileOverlayOptions options, Collection<TileOverlay> owner) {
        if (options.tileProvider == null) throw new IllegalArgumentException("tileProvider must not be null");
        this.owner = owner;
        tileProvider = options.tileProvider;
        zIndex = options.zIndex;
    }

    public TileProvider getTileProvider() { return tileProvider; }

    public float getZIndex() { return zIndex; }

    public void remove() { owner.remove(this); }
}
