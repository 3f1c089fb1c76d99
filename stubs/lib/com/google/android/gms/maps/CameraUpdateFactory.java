// Stand-in for the Google Maps Android SDK (play-services-maps): CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() { }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((map, c) -> new CameraPosition(latLng, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((map, c) -> new CameraPosition(latLng, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((map, c) -> position);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((map, c) -> new CameraPosition(c.target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1f);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1f);
    }

    private static CameraUpdate zoomBy(float amount) {
        return new CameraUpdate((map, c) -> new CameraPosition(c.target, c.zoom + amount, c.tilt, c.bearing));
    }

    // Largest zoom at which the bounds fit the map view (less map padding and this padding), centred, north up
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // Here the bounds are fitted even before layout, because GoogleMap falls back to the
        // display size; the Maps SDK's moveCamera throws IllegalStateException for this update
        // until the map view has been laid out.
        return new CameraUpdate((map, c) -> {
            double west = Projection.mercatorX(bounds.southwest.longitude), east = Projection.mercatorX(bounds.northeast.longitude);
            if (east < west) east += 1;
            double north = Projection.mercatorY(bounds.northeast.latitude), south = Projection.mercatorY(bounds.southwest.latitude);
            int[] pad = map.padding;
            double width = Math.max(1, map.viewWidth() - pad[0] - pad[2] - 2 * padding);
            double height = Math.max(1, map.viewHeight() - pad[1] - pad[3] - 2 * padding);
            double scale = Math.min(width / (east - west), height / (south - north)) / map.tileSize();
            LatLng target = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
            return new CameraPosition(target, (float) (Math.log(scale) / Math.log(2)), 0f, 0f);
        });
    }
}
