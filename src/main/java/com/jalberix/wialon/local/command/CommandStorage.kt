/*
 * Serves a unit's stored commands to the data layer by reading them through CommandDao and
 * converting the rows with toCommandDataList.
 */
package com.jalberix.wialon.local.command

import com.jalberix.wialon.data.model.CommandData
import com.jalberix.wialon.data.repository.command.CommandLocal
import com.jalberix.wialon.local.item.toCommandDataList
import com.jalberix.wialon.local.preferences.SessionPreferences

class CommandStorage(
    private val prefs: SessionPreferences,
    private val commandDao: CommandDao
) : CommandLocal {

    /**
     * Room returns an empty list when the unit has no rows, so this never returns null.
     */
    override fun getCommands(unitId: Long): List<CommandData> {
        return commandDao.getCommands(unitId).toCommandDataList()
    }
}
