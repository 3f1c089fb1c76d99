/*
 * Base layout for one form field: a label, the subclass's input and a red error text, stacked
 * vertically. Subclasses create their input and call addInput, which places it after the label and
 * adds the error view below it. Validators run in insertion order, and only the first failing
 * one's message is shown. prepareValue validates and then reports the current value to a listener,
 * as either prepared or failed.
 */
package com.jalberix.wialon.presentation.commands.builder.views

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jalberix.wialon.presentation.commands.builder.validation.Validator

abstract class FieldView(context: Context) : LinearLayout(context) {

    private val validators = mutableListOf<Validator>()
    private val labelView = TextView(context)
    /**
     * Hidden until showError receives a message.
     */
    private val errorView = TextView(context).apply { setTextColor(Color.RED); visibility = View.GONE }

    var label: String?
        get() = labelView.text?.toString()
        set(value) { labelView.text = value }

    var defaultValue: String? = null
        set(value) {
            field = value
            // Pushes the default into the input at once. The list-based subclasses apply it again
            // after their options arrive.
            if (value != null) onSetDefault(value)
        }

    abstract val inputView: View?

    init {
        orientation = VERTICAL
        addView(labelView)
    }

    protected fun addInput(view: View) {
        // The input must be added before the error view, so the error text sits below it.
        addView(view)
        addView(errorView)
    }

    fun addValidator(validator: Validator) {
        validators.add(validator)
    }

    open fun onSetValues(values: String) {}

    protected abstract fun onSetDefault(value: String)

    abstract fun getValue(): String

    open fun onStart() {}

    fun validate(): Boolean {
        val value = getValue()
        // Stops at the first failure, so later validators are not run. No validators means the
        // field is valid.
        val failed = validators.firstOrNull { !it.isValid(value) }
        showError(failed?.errorMessage)
        return failed == null
    }

    protected open fun showError(message: String?) {
        errorView.text = message
        errorView.visibility = if (message == null) View.GONE else View.VISIBLE
    }

    fun prepareValue(listener: OnValuePreparedListener) {
        // getValue is read again after validation, so the reported value is the one just checked.
        if (validate()) listener.onValuePrepared(getValue(), this) else listener.onFailure(getValue(), this)
    }

    interface OnValuePreparedListener {
        fun onValuePrepared(value: String, view: View)
        fun onFailure(value: String, view: View)
    }
}
