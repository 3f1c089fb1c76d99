/*
 * Plain data holder for one command; only iconUrl can change after construction.
 */
package com.jalberix.wialon.presentation.commands

data class Command(
    val name: String,
    val commandType: String,
    val connectionType: String,
    val access: Long,
    val params: String,
    var iconUrl: String? = null
)
