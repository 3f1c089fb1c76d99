// Stand-in for the Google Maps Android SDK (play-services-maps): Marker, a marker kept in its map's list until removed.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> owner;
    private LatLng position;
    private Object tag;
    /**
     * Z-index and visibility stay as created, while the SDK's Marker can change them.
     */
    private final float zIndex;
    private final boolean visible;

    public Marker(MarkerOptions options, Collection<Marker> owner) {
        if (options.position == null) throw new IllegalArgumentException("no position in MarkerOptions");
        this.owner = owner;
        position = options.position;
        zIndex = options.zIndex;
        visible = options.visible;
    }

    public LatLng getPosition() { return position; }

    public void setPosition(LatLng position) {
        if (position == null) throw new IllegalArgumentException("latlng cannot be null");
        this.position = position;
    }

    public Object getTag() { return tag; }

    public void setTag(Object tag) { this.tag = tag; }

    public float getZIndex() { return zIndex; }

    public boolean isVisible() { return visible; }

    public void remove() { owner.remove(this); }
}
