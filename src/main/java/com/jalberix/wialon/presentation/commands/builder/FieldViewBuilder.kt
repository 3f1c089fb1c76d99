/*
 * Wraps one FieldView and applies optional settings through chained calls that each return the
 * builder itself, and build returns that same view. Null or empty inputs are ignored, so missing
 * template data leaves the view's existing values in place.
 */
package com.jalberix.wialon.presentation.commands.builder

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jalberix.wialon.presentation.commands.builder.validation.Validator
import com.jalberix.wialon.presentation.commands.builder.views.FieldView

class FieldViewBuilder {
    private val fieldView: FieldView

    constructor(fieldView: FieldView) {
        this.fieldView = fieldView
    }

    fun addValidator(validator: Validator): FieldViewBuilder {
        fieldView.addValidator(validator)
        return this
    }

    fun addLabel(label: String): FieldViewBuilder {
        // TextUtils.isEmpty skips null or empty labels, so the view keeps whatever label it
        // already had.
        if (!TextUtils.isEmpty(label))
            fieldView.label = label
        return this
    }

    fun addValues(values: String?): FieldViewBuilder {
        if (values != null)
            fieldView.onSetValues(values)
        return this
    }

    fun addSingleLine(): FieldViewBuilder {
        val inputView = fieldView.inputView
        // Applies only when the input view is a TextView; with any other input view, or none, the
        // field stays as it is.
        if (inputView != null && inputView is TextView) {
            val textView = inputView
            textView.setSingleLine()
        }
        return this
    }

    fun addInputType(inputType: Int): FieldViewBuilder {
        val inputView = fieldView.inputView
        // Only an EditText input gets the type; other input views ignore this call.
        if (inputView != null && inputView is EditText) {
            val editText = inputView
            editText.inputType = inputType
        }
        return this
    }

    fun addDefault(value: String?): FieldViewBuilder {
        if (value != null)
            fieldView.defaultValue = value
        return this
    }

    fun build(): FieldView = fieldView
}
