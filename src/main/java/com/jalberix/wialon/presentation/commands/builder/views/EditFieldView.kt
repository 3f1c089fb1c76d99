/*
 * Free-text field where both values and default overwrite the text, so whichever is set last wins.
 * Validation errors appear on the EditText itself instead of the shared red error label.
 */
package com.jalberix.wialon.presentation.commands.builder.views

import android.content.Context
import android.widget.EditText

class EditFieldView(context: Context) : FieldView(context) {

    override val inputView = EditText(context)

    init {
        addInput(inputView)
    }

    override fun onSetValues(values: String) {
        inputView.setText(values)
    }

    override fun onSetDefault(value: String) {
        inputView.setText(value)
    }

    override fun getValue(): String = inputView.text.toString()

    /**
     * Null clears the error indicator on the EditText.
     */
    override fun showError(message: String?) {
        inputView.error = message
    }
}
