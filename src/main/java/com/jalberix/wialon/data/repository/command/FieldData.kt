/*
 * One input field of a command template, with labels, type, default, validation bounds and a
 * required flag; only required is non-nullable.
 */
package com.jalberix.wialon.data.repository.command

class FieldData(
    val label: String?,
    val type: String?,
    val title: String?,
    val defaultValue: String?,
    val validate: String?,
    val min: Double?,
    val max: Double?,
    val maxLength: Int?,
    val required: Boolean,
    val value: String?
)
