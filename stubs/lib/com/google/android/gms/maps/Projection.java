// Stand-in for the Google Maps Android SDK (play-services-maps): Projection, Web Mercator over the map view, its padding and camera.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private static final double MAX_LATITUDE = 85.05112878;
    private final CameraPosition camera;
    private final int left, top, right, bottom;
    private final double centerX, centerY, scale, cos, sin;

    Projection(CameraPosition camera, int width, int height, int[] padding, float tileSize) {
        this.camera = camera;
        left = padding[0];
        top = padding[1];
        right = width - padding[2];
        bottom = height - padding[3];
        centerX = (left + right) / 2.0;
        centerY = (top + bottom) / 2.0;
        scale = tileSize * Math.pow(2, camera.zoom);
        cos = Math.cos(Math.toRadians(camera.bearing));
        sin = Math.sin(Math.toRadians(camera.bearing));
    }

    static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / (2 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360 - 180;
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * Math.max(0, Math.min(1, y))))));
    }

    public Point toScreenLocation(LatLng location) {
        double dx = mercatorX(location.longitude) - mercatorX(camera.target.longitude);
        dx = dx - Math.floor(dx + 0.5);
        double px = dx * scale, py = (mercatorY(location.latitude) - mercatorY(camera.target.latitude)) * scale;
        // Tilt is ignored here, so points map as seen from straight above; the Maps SDK's
        // projection also accounts for camera tilt.
        return new Point((int) Math.round(centerX + px * cos + py * sin), (int) Math.round(centerY - px * sin + py * cos));
    }

    public LatLng fromScreenLocation(Point point) {
        double sx = point.x - centerX, sy = point.y - centerY;
        double px = sx * cos - sy * sin, py = sx * sin + sy * cos;
        return new LatLng(latitude(mercatorY(camera.target.latitude) + py / scale),
            longitude(mercatorX(camera.target.longitude) + px / scale));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(left, bottom)), nearRight = fromScreenLocation(new Point(right, bottom));
        LatLng farLeft = fromScreenLocation(new Point(left, top)), farRight = fromScreenLocation(new Point(right, top));
        LatLngBounds bounds = new LatLngBounds.Builder().include(nearLeft).include(nearRight).include(farLeft).include(farRight).build();
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
