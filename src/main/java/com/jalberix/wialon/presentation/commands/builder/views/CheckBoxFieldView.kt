/*
 * Check-box field whose value is "1" when checked and "0" otherwise. A default of "1" or "true" in
 * any letter case checks it, and any other default unchecks it.
 */
package com.jalberix.wialon.presentation.commands.builder.views

import android.content.Context
import android.widget.CheckBox

class CheckBoxFieldView(context: Context) : FieldView(context) {

    override val inputView = CheckBox(context)

    init {
        addInput(inputView)
    }

    override fun onSetDefault(value: String) {
        inputView.isChecked = value == "1" || value.equals("true", true)
    }

    override fun getValue(): String = if (inputView.isChecked) "1" else "0"
}
