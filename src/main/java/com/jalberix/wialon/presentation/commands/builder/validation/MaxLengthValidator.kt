/*
 * Validator that accepts strings of at most maxLength characters.
 */
package com.jalberix.wialon.presentation.commands.builder.validation

class MaxLengthValidator(private val maxLength: Int, errorMessage: String) : Validator(errorMessage) {
    /**
     * The limit is inclusive: with maxLength 3, "abc" passes and "abcd" fails.
     */
    override fun isValid(value: String): Boolean = value.length <= maxLength
}
