/*
 * Describes one command parameter; every attribute except required may be null.
 */
package com.jalberix.wialon.remote.commands

internal class Field(
    val label: String?,
    val type: String?,
    val title: String?,
    val defaultValue: String?,
    val validate: String?,
    val min: Double?,
    val max: Double?,
    val maxLength: Int?,
    val required: Boolean,
    val value: String?)
