/*
 * Lists command field types; isSupported accepts all of them except JSON and FILE, which
 * FieldFactory cannot build.
 */
package com.jalberix.wialon.presentation.commands.builder

enum class FieldType {
    TEXT, TEXTAREA, JSON, LIST, FILE, MULTILIST, RADIOS, CHECKBOX;

    companion object {
        private val SUPPORTED = hashSetOf(TEXT, TEXTAREA, LIST, MULTILIST, RADIOS, CHECKBOX)

        fun isSupported(type: FieldType): Boolean = SUPPORTED.contains(type)
    }
}
