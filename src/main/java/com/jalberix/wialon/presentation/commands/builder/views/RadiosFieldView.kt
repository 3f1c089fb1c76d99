/*
 * Radio-button field built from JSON options, where each button shows the key and carries its
 * index as a tag. getValue maps that tag back to the option value. After options load, the default
 * is checked, or the first option when no default is set.
 */
package com.jalberix.wialon.presentation.commands.builder.views

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

class RadiosFieldView(context: Context) : FieldView(context) {

    private var values: List<Value> = emptyList()
    override val inputView = RadioGroup(context)

    init {
        addInput(inputView)
    }

    override fun onSetValues(values: String) {
        this.values = FormUtils.getValuesFromJson(values)
        inputView.removeAllViews()
        this.values.forEachIndexed { index, v ->
            inputView.addView(RadioButton(context).apply { id = View.generateViewId(); text = v.key; tag = index })
        }
        if (this.values.isNotEmpty()) onSetDefault(defaultValue ?: this.values[0].value)
    }

    override fun onSetDefault(value: String) {
        val index = values.indexOfFirst { it.value == value }
        // Buttons are added in option order, so the child index equals the option index.
        if (index >= 0) inputView.check(inputView.getChildAt(index).id)
    }

    override fun getValue(): String {
        // No checked button, id -1, yields an empty string.
        val checked = inputView.findViewById<View>(inputView.checkedRadioButtonId) ?: return ""
        return values.getOrNull(checked.tag as Int)?.value ?: ""
    }
}
