/*
 * Declares the remote calls behind EventsDataRepository: event and message reads for one unit, and
 * a unit switch that returns fetched items grouped by ItemType, each taking a session id.
 */
package com.jalberix.wialon.data.repository.events

import com.jalberix.wialon.data.model.UnitEventModel
import com.jalberix.wialon.data.model.item.Point
import com.jalberix.wialon.data.wialon.ItemType

interface EventsRemote {
    fun getEvents(
        unitId: Long,
        sid: String,
        userMeasure: Int,
        diffOnly: Boolean
    ): List<UnitEventModel>

    fun getPacketMessages(
        itemId: Long,
        sid: String,
        timeFrom: Long,
        timeTo: Long
    ): List<Point>

    fun updateUnitDataFlagsEvents(
        addUnit: Long,
        removeUnit: Long?,
        sid: String
    ): Map<ItemType, List<Any>>
}
