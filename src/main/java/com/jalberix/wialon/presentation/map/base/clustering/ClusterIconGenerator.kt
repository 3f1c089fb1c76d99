/*
 * Renders map marker bitmaps for clusters and for single items. getClusterIcon draws a fresh
 * primary-coloured disc with a white ring and the item count. getClusterItemIcon picks a source
 * bitmap and hands it to prepareBitmap. The source is a Glide-loaded remote icon when isUseIcon is
 * set, otherwise the preloaded moving or stopped drawable. prepareBitmap rotates the source by
 * course, centres it on a square canvas, and can add an active highlight and a direction arrow.
 */
package com.jalberix.wialon.presentation.map.base.clustering

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Typeface

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker
import com.jalberix.wialon.presentation.support.GlideApp
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.toStringWithLocale

import kotlin.math.cos
import kotlin.math.sin

class ClusterIconGenerator<T : ClusterItem>(private val context: Context) : IconGenerator<T> {

    /**
     * When true, item icons come from each item's iconUrl instead of the bundled moving and
     * stopped drawables.
     */
    override var isUseIcon = false
    /**
     * Rasterised once at construction and reused, so each item call only rotates or composites
     * them.
     */
    private var mapUnitMotion: Bitmap = getBitmap(R.drawable.ic_unit_navigation)
    private var mapUnitStop: Bitmap = getBitmap(R.drawable.ic_unit_stop)
    private var mapArrowMovement: Bitmap = getBitmap(R.drawable.ic_arrow_direction)

    override fun getClusterIcon(cluster: Cluster<T>): Bitmap {
        val defaultBitmap = Bitmap.createBitmap(dpToPx(44f), dpToPx(44f), Bitmap.Config.ARGB_8888)
        defaultBitmap.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(defaultBitmap)

        // Shifting right by one halves the size, e.g. 88 px gives centre and radius 44;
        // subtracting 2dp keeps the 2dp stroke inside the bitmap.
        val radius = dpToPx(44f).shr(1)
        val radiusBg = radius - dpToPx(2f)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = ContextCompat.getColor(context, R.color.colorPrimary)
        paint.style = Paint.Style.FILL
        paint.isFilterBitmap = true
        canvas.drawCircle(radius.toFloat(), radius.toFloat(), radiusBg.toFloat(), paint)

        paint.color = Color.WHITE
        paint.strokeWidth = dpToPx(2f).toFloat()
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        canvas.drawCircle(radius.toFloat(), radius.toFloat(), radiusBg.toFloat(), paint)

        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        paint.textSize = dpToPx(16f).toFloat()
        paint.typeface = Typeface.DEFAULT
        val textWidth = paint.measureText(cluster.items.size.toStringWithLocale())
        val textHeight = dpToPx(16f)
        // The x offset centres the measured count string, and a baseline a quarter of the text
        // size below centre roughly centres the digits vertically.
        canvas.drawText(
            cluster.items.size.toStringWithLocale(),
            0.5f * (canvas.width - textWidth),
            0.5f * (canvas.height + textHeight / 2),
            paint)

        return defaultBitmap
    }

    override fun getClusterItemIcon(clusterItem: T): Bitmap {
        // Items that are not UnitMarker get course 0, no arrow, no highlight and no rotation.
        val course = if (clusterItem is UnitMarker) clusterItem.course ?: 0 else 0
        val showDirection = if (clusterItem is UnitMarker) clusterItem.showDirection else false
        val isActive = if (clusterItem is UnitMarker) clusterItem.isActive else false
        val rotateIcon = if (clusterItem is UnitMarker) clusterItem.rotateIcon else false

        return if (isUseIcon) {
            try {
                val futureTarget = GlideApp.with(context).asBitmap()
                    .load(clusterItem.iconUrl)
                    .override(dpToPx(30f), dpToPx(30f))
                    .placeholder(R.drawable.ic_car_default)
                    .fitCenter()
                    .submit(dpToPx(30f), dpToPx(30f))
                // get() blocks until Glide delivers the 30dp bitmap; any exception yields the
                // plain default car drawable.
                val bitmap: Bitmap = futureTarget.get()
                // The loaded icon goes on a 45dp canvas, rotated only when rotateIcon is set.
                prepareBitmap(bitmap, mapArrowMovement, course, showDirection, dpToPx(45f), isActive, rotateIcon)
            } catch (e: Exception) {
                getBitmap(R.drawable.ic_car_default)
            }
        } else {
            // A moving unit gets the navigation drawable turned to its course, anything else the
            // stop drawable at angle 0; neither draws the arrow.
            val bitmap = when {
                clusterItem is UnitMarker && clusterItem.isMoving -> {
                    prepareBitmap(
                        mapUnitMotion,
                        mapUnitMotion,
                        clusterItem.course ?: 0,
                        false,
                        dpToPx(45f),
                        isActive,
                        true)
                }
                else -> {
                    prepareBitmap(
                        mapUnitStop,
                        mapUnitStop,
                        0,
                        false,
                        dpToPx(45f),
                        isActive,
                        true)
                }
            }
            bitmap
        }
    }

    private fun getBitmap(@DrawableRes drawableRes: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(context, drawableRes)!!
        val canvas = Canvas()
        // The bitmap takes the drawable's intrinsic size, and bounds are matched to it because a
        // drawable renders only inside its bounds.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888)

        canvas.setBitmap(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }

    private fun prepareBitmap(
        srcBmp: Bitmap,
        directionBtm: Bitmap,
        angle: Int,
        showDirection: Boolean,
        icSize: Int,
        isActive: Boolean,
        needRotate: Boolean
    ): Bitmap {
        val width = srcBmp.width
        val height = srcBmp.height
        // Both sides grow by the arrow height when the arrow is shown, so the canvas stays square.
        var newWidth = icSize
        var newHeight = icSize
        var directionHeight = 0
        if (showDirection) {
            directionHeight = directionBtm.height
            newWidth = newWidth.plus(directionHeight)
            newHeight = newHeight.plus(directionHeight)
        }

        val outputBitmap = Bitmap.createBitmap(newWidth, newHeight, srcBmp.config)
        val resultBitmap: Bitmap
        if (needRotate) {
            val matrix = Matrix()
            matrix.postRotate(angle.toFloat())
            // Matrix rotation yields a bitmap sized to the rotated bounding box, e.g. a 40 px
            // square turned 45° is about 57 px wide.
            resultBitmap = Bitmap.createBitmap(srcBmp, 0, 0, width, height, matrix, true)
        } else {
            resultBitmap = srcBmp
        }
        val canvas = Canvas(outputBitmap)

        canvas.drawColor(Color.TRANSPARENT)
        // Integer halves centre the image; one larger than the canvas gets negative offsets and is
        // cropped.
        canvas.drawBitmap(
            resultBitmap,
            (newWidth / 2 - resultBitmap.width / 2).toFloat(),
            (newHeight / 2 - resultBitmap.height / 2).toFloat(),
            null)

        if (isActive || showDirection) {
            val padding = dpToPx(5f)
            val maxSide = if (outputBitmap.height > outputBitmap.width) {
                outputBitmap.height
            } else {
                outputBitmap.width
            }
            val bitmap = Bitmap.createBitmap(newWidth, newHeight, outputBitmap.config)
            val canvasUp = Canvas(bitmap)

            val centerX = canvasUp.width / 2
            val centerY = canvasUp.height / 2

            if (isActive) {
                val paint = Paint()
                paint.color = ContextCompat.getColor(context, R.color.colorPrimary)
                paint.alpha = 77//30%
                paint.isAntiAlias = true
                // Radius (newWidth - directionHeight)/2 equals icSize/2, so the highlight covers
                // the icon but not the arrow margin.
                canvasUp.drawCircle(centerX.toFloat(), centerY.toFloat(), (newWidth - directionHeight).toFloat() / 2, paint)
            }
            canvasUp.drawBitmap(
                outputBitmap,
                (centerX - maxSide / 2).toFloat(),
                (centerY - maxSide / 2).toFloat(),
                null)

            if (showDirection) {
                // The arrow sits 5dp beyond half the height minus half the arrow; subtracting 90°
                // makes course 0 point up since screen y grows downward, e.g. course 90 gives a=0,
                // right of centre.
                val baseCircleRadius = canvasUp.height / 2 - directionHeight / 2
                val r = baseCircleRadius.toDouble() + padding
                val a = (angle - 90) * Math.PI / 180// angle in radians
                val x = (centerX + r * cos(a)).toFloat()
                val y = (centerY + r * sin(a)).toFloat()
                // Rotating the canvas about the arrow's position turns the arrow to face the
                // course.
                canvasUp.rotate(angle.toFloat(), x, y)
                canvasUp.drawBitmap(
                    directionBtm,
                    x - directionHeight / 2,
                    y - directionHeight / 2,
                    null)
            }
            return bitmap
        } else {
            return outputBitmap
        }
    }

    /**
     * Returns a rotated copy sized to the bounding box of the turned image.
     */
    fun rotateBitmap(srcBmp: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(srcBmp, 0, 0, srcBmp.width, srcBmp.height, matrix, true)
    }
}
