/*
 * Row of six colour buttons that tracks one chosen colour and reports it through
 * onColorChangedListener. Clicks and selectColor both clear every child's selected state, set
 * currentColor and mark the matching button selected. The currentColor setter is the only place
 * the listener is called, and it passes a half-transparent version of the colour.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.getColor

class ColorSelectorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * This block runs before the property initializers declared below it, so anything it assigned
     * to currentColor or onColorChangedListener would be reset to null afterwards.
     */
    init {
        init(context, attrs)
    }

    @ColorInt
    var currentColor: Int? = null
        set(value) {
            field = value
            // Null is stored without notifying. Otherwise the listener gets the colour masked with
            // 0x80FFFFFF, so 0xFF00FF00 arrives as 0x8000FF00, while the field keeps the full
            // value.
            value?.let { onColorChangedListener?.colorChanged(it and 0x80FFFFFF.toInt()) }
        }
    var onColorChangedListener: OnColorChangedListener? = null

    private fun init(context: Context, attrs: AttributeSet?) {
        layoutParams = ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Buttons are looked up after inflation, so the layout must contain all six ids, or the
        // call on a missing view throws.
        _inflate(R.layout.view_color_selector, true)

        findViewById<Button>(R.id.blueButton).setOnClickListener { onButtonClick(it) }
        findViewById<Button>(R.id.purpleButton).setOnClickListener { onButtonClick(it) }
        findViewById<Button>(R.id.redButton).setOnClickListener { onButtonClick(it) }
        findViewById<Button>(R.id.greenButton).setOnClickListener { onButtonClick(it) }
        findViewById<Button>(R.id.brownButton).setOnClickListener { onButtonClick(it) }
        findViewById<Button>(R.id.orangeButton).setOnClickListener { onButtonClick(it) }
    }

    private fun onButtonClick(view: View?) {
        // Clearing first keeps exactly one view selected. An id outside the six leaves
        // currentColor unchanged but still marks the clicked view selected.
        unSelectAll()

        when (view?.id) {
            R.id.blueButton -> currentColor = getColor(context, R.color.color_selector_blue)
            R.id.purpleButton -> currentColor = getColor(context, R.color.color_selector_purple)
            R.id.redButton -> currentColor = getColor(context, R.color.color_selector_red)
            R.id.greenButton -> currentColor = getColor(context, R.color.color_selector_green)
            R.id.brownButton -> currentColor = getColor(context, R.color.color_selector_brown)
            R.id.orangeButton -> currentColor = getColor(context, R.color.color_selector_orange)
        }

        view?.isSelected = true
    }

    private fun unSelectAll() {
        (0 until childCount).forEach { i ->
            val child = getChildAt(i)
            child.isSelected = false
        }
    }

    fun selectColor(color: Int?) {
        unSelectAll()

        // Matching compares the whole colour value, alpha included, so a masked colour from the
        // listener matches no button. Null or unknown colours fall to the else branch, which
        // stores them with no button selected and notifies only when the colour is non-null.
        when (color) {
            getColor(context, R.color.color_selector_blue) -> {
                currentColor = getColor(context, R.color.color_selector_blue)
                findViewById<Button>(R.id.blueButton).isSelected = true
            }
            getColor(context, R.color.color_selector_purple) -> {
                currentColor = getColor(context, R.color.color_selector_purple)
                findViewById<Button>(R.id.purpleButton).isSelected = true
            }
            getColor(context, R.color.color_selector_red) -> {
                currentColor = getColor(context, R.color.color_selector_red)
                findViewById<Button>(R.id.redButton).isSelected = true
            }
            getColor(context, R.color.color_selector_green) -> {
                currentColor = getColor(context, R.color.color_selector_green)
                findViewById<Button>(R.id.greenButton).isSelected = true
            }
            getColor(context, R.color.color_selector_brown) -> {
                currentColor = getColor(context, R.color.color_selector_brown)
                findViewById<Button>(R.id.brownButton).isSelected = true
            }
            getColor(context, R.color.color_selector_orange) -> {
                currentColor = getColor(context, R.color.color_selector_orange)
                findViewById<Button>(R.id.orangeButton).isSelected = true
            }
            else -> currentColor = color
        }
    }
}
