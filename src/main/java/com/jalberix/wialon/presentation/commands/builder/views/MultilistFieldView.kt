/*
 * Field of check boxes, one per option parsed from JSON, whose value is the checked options'
 * values joined with commas. The default uses the same comma form, so "a,c" checks the options
 * whose values are a and c.
 */
package com.jalberix.wialon.presentation.commands.builder.views

import android.content.Context
import android.widget.CheckBox
import android.widget.LinearLayout

class MultilistFieldView(context: Context) : FieldView(context) {

    private val checkBoxes = mutableMapOf<CheckBox, Value>()
    override val inputView = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        addInput(inputView)
    }

    override fun onSetValues(values: String) {
        // Rebuilding from scratch keeps old boxes out of both the map and the layout.
        inputView.removeAllViews()
        checkBoxes.clear()
        FormUtils.getValuesFromJson(values).forEach {
            val checkBox = CheckBox(context).apply { text = it.key }
            checkBoxes[checkBox] = it
            inputView.addView(checkBox)
        }
        defaultValue?.let { onSetDefault(it) }
    }

    override fun onSetDefault(value: String) {
        val selected = value.split(",")
        checkBoxes.forEach { (checkBox, v) -> checkBox.isChecked = v.value in selected }
    }

    /**
     * mutableMapOf keeps insertion order, so values come out in option order. With nothing checked
     * the result is empty.
     */
    override fun getValue(): String =
        checkBoxes.filter { it.key.isChecked }.values.joinToString(",") { it.value }
}
