/*
 * Maps each remote unit event to a model, converting the id with toLong, keeping a null id null,
 * and copying value.
 */
package com.jalberix.wialon.remote.events

import com.jalberix.wialon.data.model.UnitEventModel
import com.jalberix.wialon.remote.model.UnitEvent

object EventsParser {
    fun parse(response: List<UnitEvent>): List<UnitEventModel> =
            response.map { UnitEventModel(id = it.id?.toLong(), value = it.value) }
}
