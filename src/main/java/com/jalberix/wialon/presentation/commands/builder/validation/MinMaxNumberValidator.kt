/*
 * Accepts an empty string, or a number within min..max inclusive, reading a comma as the decimal
 * point. For example, "2,5" passes for 1..3, and "abc" fails.
 */
package com.jalberix.wialon.presentation.commands.builder.validation

class MinMaxNumberValidator(private val min: Double, private val max: Double, errorMessage: String) : Validator(errorMessage) {
    override fun isValid(value: String): Boolean {
        if (value.isEmpty()) return true
        val number = value.replace(',', '.').toDoubleOrNull() ?: return false
        return number in min..max
    }
}
