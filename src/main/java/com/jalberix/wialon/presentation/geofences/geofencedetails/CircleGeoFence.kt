/*
 * Custom view that draws a translucent circle with a solid outline, with a small outlined ring at
 * its centre, centred in the area above the bottom padding. onDraw, getCirclePoint, getCenterPoint
 * and getMinPadding all use the same centre formula, so callers can place things relative to the
 * drawn shape. setColor restyles both the fill and the outline, then redraws.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.jalberix.wialon.presentation.support.dpToPx

/**
 * Draws circle.
 */

class CircleGeoFence @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    @ColorInt
    private var fillColor = 0x80A1C4FD.toInt()
    @ColorInt
    private var strokeColor = 0xFFA1C4FD.toInt()
    private val strokeWidth = dpToPx(2f)
    private val circleGap = dpToPx(2f)
    private val path = Path()
    var circleRadius = dpToPx(180f) / 2f

    private fun setFillColor(@ColorInt color: Int) {
        // Masking with 0x80FFFFFF keeps the RGB and only the top bit of the alpha. An opaque
        // 0xFFFF0000 becomes the half-transparent fill 0x80FF0000, while the stroke is forced
        // opaque to 0xFFFF0000.
        fillColor = color and 0x80FFFFFF.toInt()

        strokeColor = color or 0xFF000000.toInt()
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        val w = width
        // Bottom padding is subtracted so the shape is centred above it: a 400x500 view with
        // paddingBottom 100 gives centre (200, 200).
        val h = height - paddingBottom

        val centerX = w / 2f
        val centerY = h / 2f

        // The path is reused across draws, so it is rewound first. The clip is set before any
        // drawing so the large fill and outline leave the area around the centre uncovered.
        path.rewind()
        path.addCircle(centerX, centerY, circleGap.toFloat() - strokeWidth / 2, Path.Direction.CCW)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            @Suppress("DEPRECATION")
            canvas?.clipPath(path, Region.Op.DIFFERENCE)
        } else {
            canvas?.clipOutPath(path)
        }

        canvas?.drawCircle(centerX, centerY, circleRadius - strokeWidth / 2, getStroke())
        canvas?.drawCircle(centerX, centerY, circleRadius, getFill())
        canvas?.drawCircle(centerX, centerY, circleGap.toFloat(), getStroke())
        canvas?.drawCircle(centerX, centerY, circleGap.toFloat() - strokeWidth / 2, getWhiteFill())
    }

    fun getCirclePoint(): PointF {
        val w = width
        val h = height - paddingBottom

        val centerX = w / 2f
        val centerY = h / 2f
        // The point lies on the circle's rightmost edge, circleRadius to the right of the centre.
        val pointX = centerX + circleRadius
        return PointF(pointX, centerY)
    }

    fun getCenterPoint(): PointF {
        val w = width
        val h = height - paddingBottom

        return PointF(w / 2f, h / 2f)
    }

    private fun getFill(): Paint {
        val p = Paint(Paint.ANTI_ALIAS_FLAG)
        p.color = fillColor
        p.style = Paint.Style.FILL
        return p
    }

    private fun getStroke(): Paint {
        val p = Paint(Paint.ANTI_ALIAS_FLAG)
        p.strokeWidth = strokeWidth.toFloat()
        p.color = strokeColor
        p.style = Paint.Style.STROKE
        return p
    }

    private fun getWhiteFill(): Paint {
        val p = Paint(Paint.ANTI_ALIAS_FLAG)
        p.color = Color.WHITE
        p.style = Paint.Style.FILL
        return p
    }

    fun getMinPadding(): Int {
        val w = width
        val h = height - paddingBottom
        // Space between the circle and the nearer edge of the area: 400x400 with radius 180 gives
        // 20. The value is negative when the circle is larger than the area.
        val minPadding = (minOf(h, w) - circleRadius * 2f) / 2f
        return minPadding.toInt()
    }

    fun setColor(color: Int) {
        setFillColor(color)
    }
}
