/*
 * Groups one batch of item data: an optional user and resource, the unit list, and a mutable
 * server time that starts at zero.
 */
package com.jalberix.wialon.data.repository.item

import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.model.UserData
import com.jalberix.wialon.data.model.item.UnitData

class SortedItemEvents(
    val user: UserData?,
    val resource: ResourceData?,
    val units: List<UnitData>,
    var serverTime: Long = 0L
)
