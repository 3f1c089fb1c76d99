/*
 * Describes a command by its name, type, parameters, access level and optional connection type.
 */
package com.jalberix.wialon.data.model

data class CommandData(
    val id: Long?,
    val name: String,
    val commandType: String,
    val params: String,
    val accessLevel: Long,
    val connectionType: String?
) {
    /**
     * Builds a command that has no id yet by passing null as the id.
     */
    constructor(name: String, commandType: String, params: String, accessLevel: Long, connectionType: String?) :
            this(null, name, commandType, params, accessLevel, connectionType)
}
