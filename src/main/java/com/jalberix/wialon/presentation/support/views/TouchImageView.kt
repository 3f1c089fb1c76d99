/*
 * ImageView that zooms by pinch or double tap, up to 4x, and pans by drag while zoomed. Both
 * gesture detectors feed zoom, which tracks the total scale and applies drawMatrix through the
 * MATRIX scale type. reset returns the view to FIT_CENTER.
 */
package com.jalberix.wialon.presentation.support.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/** ImageView zoomed by pinch or double tap and moved by drag while zoomed. */
class TouchImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private val drawMatrix = Matrix()
    /**
     * Total zoom relative to the fitted image, kept between 1 and MAX_SCALE.
     */
    private var scale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoom(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            // At scale 1 drags are not consumed, so panning only happens while zoomed.
            if (scale <= 1f) return false
            drawMatrix.postTranslate(-dx, -dy)
            imageMatrix = drawMatrix
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // A double tap while zoomed returns to the fitted image; otherwise it zooms by 2
            // around the tap point.
            if (scale > 1f) reset() else zoom(MAX_SCALE / 2, e.x, e.y)
            return true
        }
    })

    private fun zoom(factor: Float, x: Float, y: Float) {
        // f is the factor that keeps the total in range. At scale 3, a factor of 2 would give 6,
        // which is capped at 4, so f is 4/3.
        val f = (scale * factor).coerceIn(1f, MAX_SCALE) / scale
        // Starting from scale 1, the matrix begins as the one FIT_CENTER produced, so zooming
        // continues from the fitted image.
        if (scale == 1f) drawMatrix.set(imageMatrix)
        scaleType = ScaleType.MATRIX
        scale *= f
        drawMatrix.postScale(f, f, x, y)
        imageMatrix = drawMatrix
    }

    private fun reset() {
        scale = 1f
        scaleType = ScaleType.FIT_CENTER
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // While zoomed, the parent is asked not to intercept, so scrolling containers leave the
        // drags to this view.
        parent?.requestDisallowInterceptTouchEvent(scale > 1f)
        return true
    }

    companion object {
        private const val MAX_SCALE = 4f
    }
}
