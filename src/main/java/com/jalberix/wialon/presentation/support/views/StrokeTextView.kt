/*
 * TextView that outlines its text. Each draw paints the text twice: first as a white 1.5 dp
 * mitered stroke, then as a normal fill in the view's own colours over it.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView

import com.jalberix.wialon.presentation.support.dpToPx

class StrokeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    TextView(context, attrs, defStyleAttr) {

    init {
        init()
    }

    override fun onDraw(canvas: Canvas?) {
        // The original colour list is saved so the second pass can paint the fill in the
        // configured colours.
        val textColor = this.textColors
        val textPaint = this.paint
        textPaint.style = Paint.Style.STROKE
        textPaint.strokeJoin = Paint.Join.MITER
        textPaint.strokeMiter = 10.toFloat()
        val strokeColor = Color.WHITE
        this.setTextColor(strokeColor)
        // The width is converted from dp with dpToPx, so the outline keeps the same physical
        // thickness across screen densities.
        textPaint.strokeWidth = dpToPx(1.5F).toFloat()

        super.onDraw(canvas)

        // The fill pass goes over the stroke pass, so only the outer half of the stroke remains
        // visible around each glyph.
        textPaint.style = Paint.Style.FILL
        this.setTextColor(textColor)
        super.onDraw(canvas)
    }


    private fun init() {}
}
