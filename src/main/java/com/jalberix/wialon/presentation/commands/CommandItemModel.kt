/*
 * Describes one command entry. Every property has an empty default, so no arguments are needed.
 */
package com.jalberix.wialon.presentation.commands

import com.jalberix.wialon.domain.entities.AppUnit

class CommandItemModel(

    val ids: LongArray = longArrayOf(),
    val name: String = "",
    val params: String = "",
    val hasParams: Boolean = false,
    val notAvailableFor: List<AppUnit> = mutableListOf()


)
