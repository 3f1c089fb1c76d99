/*
 * Collects a command form's field values. validate checks each field's view, then prepareValues
 * asks every view to prepare its value and reports back through an OnResultListener.
 * PreparedValuesListener stores each value by view hash code and counts it. Once the count reaches
 * the number of fields, the values are joined with "|" in field order; a failure instead resets
 * the count and reports the error.
 */
package com.jalberix.wialon.presentation.commands

import android.view.View
import com.jalberix.wialon.presentation.commands.builder.views.FieldView

class Form(val fields: ArrayList<Field>) {


    private val results = HashMap<Int, String>()
    private var preparedValueCounter = 0
    private var resultListener: OnResultListener? = null

    fun validate(): Boolean {
        fields.forEach {
            // A field without a view, or one whose view fails validation, makes the whole form
            // invalid. An empty field list is valid.
            if(it.view == null || it.view?.validate() != true) return false
        }
        return true
    }

    fun prepareValues(resultListener: OnResultListener) {
        this.resultListener = resultListener
        val preparedValuesListener = PreparedValuesListener()
        fields.forEach{ it.view?.prepareValue(preparedValuesListener)}
    }

    fun onStart() {
        fields.forEach { it.view?.onStart() }
    }

    private fun mergeResults(): String {
        val resultString = StringBuilder()
        // Joins in field order, not arrival order: values "a", "b" and "c" give "a|b|c".
        for (i in 0..(fields.size-1)) {
            resultString.append(results[fields[i].view.hashCode()])
            if (i < fields.size - 1) {
                resultString.append("|")
            }
        }
        return resultString.toString()
    }



    private inner class PreparedValuesListener : FieldView.OnValuePreparedListener {

        override fun onValuePrepared(value: String, view: View) {
            results[view.hashCode()] = value
            preparedValueCounter++

            if (preparedValueCounter == fields.size) {
                val result = mergeResults()
                // Resetting the counter lets a later prepareValues call count again from zero.
                preparedValueCounter = 0
                resultListener!!.onResult(result)
            }
        }

        override fun onFailure(value: String, view: View) {
            preparedValueCounter = 0
            resultListener!!.onError(value, view)
        }


    }

    interface OnResultListener {
        fun onResult(result: String)
        fun onError(result: String, failedView: View)
    }

}
