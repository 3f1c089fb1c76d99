/*
 * Looks up a FieldType by its exact lowercase key and returns null for any unknown key. Because
 * "json" has no entry, JSON is never produced from a string.
 */
package com.jalberix.wialon.presentation.commands.builder

class StringToFieldTypeConverter {
    fun convert(key: String): FieldType? {
        return TYPES[key]
    }

    companion object {
        private val TYPES = hashMapOf(
                "text" to FieldType.TEXT,
                "textarea" to FieldType.TEXTAREA,
                "list" to FieldType.LIST,
                "file" to FieldType.FILE,
                "multilist" to FieldType.MULTILIST,
                "checkbox" to FieldType.CHECKBOX,
                "radios" to FieldType.RADIOS
        )
    }
}
