/*
 * Source of a unit's stored commands, returning the model-package CommandData type, not this
 * package's class.
 */
package com.jalberix.wialon.data.repository.command

interface CommandLocal {
    fun getCommands(unitId: Long): List<com.jalberix.wialon.data.model.CommandData>
}
