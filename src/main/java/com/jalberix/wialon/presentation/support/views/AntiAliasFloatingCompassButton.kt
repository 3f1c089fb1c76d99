/*
 * Draws a compass drawable, turned to a given angle, over a floating action button. The
 * constructor draws the drawable once into sourceBitmap. Each rotate call builds a turned copy in
 * mRotatedBitmap and requests a redraw. onMeasure then sizes the view to that copy, and onDraw
 * paints it at the top-left corner with an anti-aliased paint. Until rotate is first called, only
 * the button's own measuring and drawing apply.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jalberix.wialon.R

class AntiAliasFloatingCompassButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FloatingActionButton(context, attrs, defStyleAttr) {
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mMatrix = Matrix()
    private val mRotation = 5f
    private lateinit var sourceBitmap: Bitmap
    private var mRotatedBitmap: Bitmap? = null

    init {
        init()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mRotatedBitmap?.let { setMeasuredDimension(it.width, it.height) }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        mRotatedBitmap?.let { canvas?.drawBitmap(it, 0f, 0f, mPaint) }
    }

    private fun init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        val layerDrawable = ContextCompat.getDrawable(context, R.drawable.ic_btn_compass)!!
        // The bitmap matches the drawable's intrinsic size, and ARGB_8888 keeps its transparent
        // areas.
        sourceBitmap = Bitmap.createBitmap(layerDrawable.intrinsicWidth, layerDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(sourceBitmap)
        layerDrawable.setBounds(0, 0, canvas.width, canvas.height)
        layerDrawable.draw(canvas)
    }

    fun rotate(angle: Float) {
        // mMatrix is never reset, so angles add up: rotate(10) then rotate(5) draws at 15 degrees,
        // turned about the source bitmap's centre.
        mMatrix.postRotate(angle, sourceBitmap.width / 2f, sourceBitmap.height / 2f)
        // The copy's bounds fit the turned image, so they can exceed the source: a 100x100 source
        // at 45 degrees gives about 141x141.
        mRotatedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.width, sourceBitmap.height, mMatrix, true)
        invalidate()
    }
}
