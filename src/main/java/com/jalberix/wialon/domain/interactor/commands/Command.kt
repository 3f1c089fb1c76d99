/*
 * Holds one command's settings; template starts null and is filled in afterwards with a matching
 * CommandTemplate, as GetCommand does.
 */
package com.jalberix.wialon.domain.interactor.commands

import com.jalberix.wialon.domain.entities.AppUnit

data class Command(val name: String,
                   val commandType: String,
                   val connectionType: String,
                   val access: Long,
                   val params: String,
                   var template: CommandTemplate? = null,
                   val notAvailableFor: MutableList<AppUnit> = arrayListOf())
