/*
 * Fails any value that is empty or only whitespace.
 */
package com.jalberix.wialon.presentation.commands.builder.validation

class RequiredValidator(errorMessage: String) : Validator(errorMessage) {
    override fun isValid(value: String): Boolean = value.isNotBlank()
}
