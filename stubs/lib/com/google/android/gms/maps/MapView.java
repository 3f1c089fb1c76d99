// Stand-in for the Google Maps Android SDK (play-services-maps): MapView, a plain FrameLayout that hands its GoogleMap to
// getMapAsync callbacks on the main looper and passes taps, long presses, drags and double taps to it. Nothing is drawn.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final GestureDetector gestures;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onDown(MotionEvent e) { return true; }

            @Override public boolean onSingleTapConfirmed(MotionEvent e) {
                map.onTap(e.getX(), e.getY());
                return true;
            }

            @Override public void onLongPress(MotionEvent e) { map.onLongPress(e.getX(), e.getY()); }

            @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                map.onScroll(dx, dy);
                return true;
            }

            @Override public boolean onDoubleTap(MotionEvent e) {
                map.onDoubleTap();
                return true;
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) { }

    public void onResume() { }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }
}
