/*
 * EditText that paints a suffix string right after its typed text, in the current text colour and
 * on the text baseline. Nothing is painted when the suffix or the text is empty, so no suffix
 * follows the hint.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** EditText drawing a suffix (e.g. " km/h") right after its text. */
class EditTextWithSuffix @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var suffix = ""

    fun setSuffix(suffix: String) {
        this.suffix = suffix
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (suffix.isEmpty() || text.isNullOrEmpty()) return
        paint.color = currentTextColor
        // x is the left compound padding plus the measured width of the whole text.
        val x = compoundPaddingLeft + paint.measureText(text.toString())
        canvas.drawText(suffix, x, baseline.toFloat(), paint)
    }
}
