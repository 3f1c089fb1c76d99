// Stand-in for the Google Maps Android SDK (play-services-maps): GoogleMap, keeping camera, markers, polylines and tile
// overlays in memory without rendering. Camera listeners and animation callbacks are posted to the main looper.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;
    /**
     * Zoom limits are fixed here, unlike the Maps SDK, where getMaxZoomLevel varies with map type
     * and location.
     */
    private static final float MIN_ZOOM = 2f, MAX_ZOOM = 21f;

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    final int[] padding = new int[4];
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    private float minZoomPreference = MIN_ZOOM, maxZoomPreference = MAX_ZOOM;
    private int mapType = MAP_TYPE_NORMAL, pendingReason;
    private boolean trafficEnabled;
    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraMoveStartedListener onCameraMoveStartedListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnCameraIdleListener onCameraIdleListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    int viewWidth() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    int viewHeight() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    float tileSize() {
        return 256 * view.getResources().getDisplayMetrics().density;
    }

    public CameraPosition getCameraPosition() { return camera; }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.change.apply(this, camera), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        // The camera jumps at once and onFinish is posted, and onCancel is never called; the Maps
        // SDK moves over a duration, calls onFinish when done and onCancel when interrupted.
        moveCamera(update);
        if (callback != null) handler.post(callback::onFinish);
    }

    private void setCamera(CameraPosition position, int reason) {
        float zoom = Math.max(Math.max(MIN_ZOOM, minZoomPreference), Math.min(Math.min(MAX_ZOOM, maxZoomPreference), position.zoom));
        camera = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
        // Changes made before the post runs merge into one started, move and idle sequence with
        // the last reason; the Maps SDK calls onCameraMove repeatedly while the camera moves.
        if (pendingReason == 0) handler.post(this::dispatchCameraChange);
        pendingReason = reason;
    }

    private void dispatchCameraChange() {
        int reason = pendingReason;
        pendingReason = 0;
        if (onCameraMoveStartedListener != null) onCameraMoveStartedListener.onCameraMoveStarted(reason);
        if (onCameraMoveListener != null) onCameraMoveListener.onCameraMove();
        if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
    }

    public Projection getProjection() {
        return new Projection(camera, viewWidth(), viewHeight(), padding, tileSize());
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public float getMinZoomLevel() { return MIN_ZOOM; }

    public float getMaxZoomLevel() { return MAX_ZOOM; }

    public void setMinZoomPreference(float zoom) {
        minZoomPreference = zoom;
        if (maxZoomPreference < zoom) maxZoomPreference = zoom;
        if (camera.zoom < minZoomPreference || camera.zoom > maxZoomPreference) {
            setCamera(camera, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        }
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoomPreference = zoom;
        if (minZoomPreference > zoom) minZoomPreference = zoom;
        if (camera.zoom < minZoomPreference || camera.zoom > maxZoomPreference) {
            setCamera(camera, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        }
    }

    public int getMapType() { return mapType; }

    public void setMapType(int type) { mapType = type; }

    public boolean isTrafficEnabled() { return trafficEnabled; }

    public void setTrafficEnabled(boolean enabled) { trafficEnabled = enabled; }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options, tileOverlays);
        tileOverlays.add(overlay);
        return overlay;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        tileOverlays.clear();
    }

    public void setOnMapClickListener(OnMapClickListener listener) { onMapClickListener = listener; }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) { onMapLongClickListener = listener; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { onMarkerClickListener = listener; }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) { onCameraMoveStartedListener = listener; }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) { onCameraMoveListener = listener; }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) { onCameraIdleListener = listener; }

    // Gestures from the MapView: a tap hits the topmost visible marker within 24dp, else it is a map click
    void onTap(float x, float y) {
        Projection projection = getProjection();
        float radius = 24 * view.getResources().getDisplayMetrics().density;
        Marker hit = null;
        for (Marker marker : markers) {
            Point p = projection.toScreenLocation(marker.getPosition());
            if (marker.isVisible() && Math.hypot(p.x - x, p.y - y) <= radius && (hit == null || marker.getZIndex() >= hit.getZIndex())) {
                hit = marker;
            }
        }
        if (hit != null) {
            if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(hit)) {
                // Only the camera moves here, with the developer-animation reason; the Maps SDK's
                // default also opens the marker's info window and reports REASON_API_ANIMATION.
                animateCamera(CameraUpdateFactory.newLatLng(hit.getPosition()));
            }
        } else if (onMapClickListener != null) {
            onMapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    void onLongPress(float x, float y) {
        if (onMapLongClickListener != null) {
            onMapLongClickListener.onMapLongClick(getProjection().fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    void onScroll(float dx, float dy) {
        if (!uiSettings.isScrollGesturesEnabled()) return;
        Projection projection = getProjection();
        Point center = projection.toScreenLocation(camera.target);
        LatLng target = projection.fromScreenLocation(new Point(Math.round(center.x + dx), Math.round(center.y + dy)));
        setCamera(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing), OnCameraMoveStartedListener.REASON_GESTURE);
    }

    void onDoubleTap() {
        if (!uiSettings.isZoomGesturesEnabled()) return;
        setCamera(new CameraPosition(camera.target, camera.zoom + 1, camera.tilt, camera.bearing), OnCameraMoveStartedListener.REASON_GESTURE);
    }
}
