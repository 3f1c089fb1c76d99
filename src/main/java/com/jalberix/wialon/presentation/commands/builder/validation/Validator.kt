/*
 * Base for field checks: isValid judges a string, and errorMessage explains a failure.
 */
package com.jalberix.wialon.presentation.commands.builder.validation

abstract class Validator(val errorMessage: String) {
    abstract fun isValid(value: String): Boolean
}
