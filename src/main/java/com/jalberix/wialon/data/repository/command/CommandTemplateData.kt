/*
 * Raw template for one command type; fields defaults to a new empty mutable list.
 */
package com.jalberix.wialon.data.repository.command

class CommandTemplateData(
    val type: String,
    val fields: MutableList<FieldData> = mutableListOf()
)
