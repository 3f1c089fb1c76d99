/*
 * Command record holding a name, type, params and an optional template that can be reassigned.
 */
package com.jalberix.wialon.data.repository.command

data class CommandData(
    val name: String,
    val commandType: String,
    val params: String,
    var templateData: CommandTemplateData?
)
