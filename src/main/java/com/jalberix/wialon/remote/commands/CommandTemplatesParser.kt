/*
 * Maps each CommandTemplate to a CommandTemplateData with the same type and its props converted by
 * toData in order; an empty list yields an empty list.
 */
package com.jalberix.wialon.remote.commands

import com.jalberix.wialon.data.repository.command.CommandTemplateData
import com.jalberix.wialon.remote.mapper.toData

internal object CommandTemplatesParser {

    fun parse(response: List<CommandTemplate>): List<CommandTemplateData> {
        return mutableListOf<CommandTemplateData>().apply {
            response.forEach { cmdTemplate ->
                this.add(CommandTemplateData(cmdTemplate.type).apply {
                    this.fields.addAll(cmdTemplate.props.map { it.toData() })
                })
            }
        }
    }
}
