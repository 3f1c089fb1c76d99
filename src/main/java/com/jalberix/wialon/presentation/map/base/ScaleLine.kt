/*
 * Draws a scale bar once registerMap supplies a map. Each draw reads the map's camera latitude and
 * zoom, so the view must be invalidated after the map moves.
 */
package com.jalberix.wialon.presentation.map.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.jalberix.wialon.presentation.support.dpToPx
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

/**
 * Map scale bar: the longest round distance (1, 2 or 5 times a power of ten) that fits into most of the view's width.
 */
class ScaleLine @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var appMap: AppMap? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        strokeWidth = dpToPx(2f).toFloat()
        textSize = dpToPx(12f).toFloat()
    }

    fun registerMap(appMap: AppMap) {
        this.appMap = appMap
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val map = appMap ?: return
        if (width == 0) return
        // Meters per pixel shrink with the cosine of latitude and halve with each zoom step, and
        // the result is then divided by the display density.
        val metersPerPx = 156543.03392 * cos(Math.toRadians(map.cameraPosition.latitude)) /
                2.0.pow(map.zoom.toDouble()) / resources.displayMetrics.density
        if (metersPerPx <= 0) return
        val maxMeters = metersPerPx * width * 0.8
        val power = 10.0.pow(floor(log10(maxMeters)))
        // maxMeters 730 gives power 100 and candidates 500, 200 and 100, so 500 is chosen; at 2 m
        // per pixel the bar is 250 px long.
        val meters = listOf(5.0, 2.0, 1.0).map { it * power }.first { it <= maxMeters }
        val y = height - paint.strokeWidth
        canvas.drawLine(0f, y, (meters / metersPerPx).toFloat(), y, paint)
        // Whole kilometres from 1000 m up (2000 gives "2 km"), otherwise whole meters.
        val text = if (meters >= 1000) "${(meters / 1000).toLong()} km" else "${meters.toLong()} m"
        canvas.drawText(text, 0f, y - paint.strokeWidth * 2, paint)
    }
}
