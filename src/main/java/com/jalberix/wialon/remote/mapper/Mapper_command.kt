/*
 * Copies each remote command field into a data-layer CommandData in declaration order.
 */
package com.jalberix.wialon.remote.mapper

import com.jalberix.wialon.data.model.CommandData
import com.jalberix.wialon.remote.model.Command

fun Command.toData(): CommandData {
    return CommandData(name, commandType, params, accessLevel, linkType)
}
