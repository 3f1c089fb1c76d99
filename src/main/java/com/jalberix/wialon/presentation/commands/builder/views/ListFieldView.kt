/*
 * Spinner field whose options come from a JSON string parsed by FormUtils. The spinner shows each
 * option's key, while getValue returns and onSetDefault matches the option's value. Because
 * onSetValues replaces the options, it applies again any default already set.
 */
package com.jalberix.wialon.presentation.commands.builder.views

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Spinner

class ListFieldView(context: Context) : FieldView(context) {

    private var values: List<Value> = emptyList()
    override val inputView = Spinner(context)

    init {
        addInput(inputView)
    }

    override fun onSetValues(values: String) {
        this.values = FormUtils.getValuesFromJson(values)
        inputView.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, this.values.map { it.key })
        defaultValue?.let { onSetDefault(it) }
    }

    override fun onSetDefault(value: String) {
        val index = values.indexOfFirst { it.value == value }
        // An unknown default leaves the current selection unchanged.
        if (index >= 0) inputView.setSelection(index)
    }

    /**
     * Empty string when nothing is selected or no options are loaded.
     */
    override fun getValue(): String = values.getOrNull(inputView.selectedItemPosition)?.value ?: ""
}
