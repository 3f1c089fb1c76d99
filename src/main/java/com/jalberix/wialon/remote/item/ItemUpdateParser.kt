/*
 * Sorts a batch of item events by finding which session type each event's item id belongs to. It
 * passes unit, resource and user events to the matching update parser and gathers their results,
 * together with serverTime, into one SortedItemEvents. The caller sets serverTime before calling
 * parse.
 */
package com.jalberix.wialon.remote.item

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalberix.wialon.data.repository.item.SortedItemEvents
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.model.ItemEvent

class ItemUpdateParser (
    private val sessionIds: Map<ItemType, Set<Long>>,
    private val gson: Gson
) {

    var serverTime: Long = 0

    /**
     * Each parser is created on first use; parse reads all three results at the end, so each one
     * exists by then even when no event of its type arrived.
     */
    private val unitParser by lazy { UnitUpdate(gson) }
    private val userParser by lazy { UserUpdate(gson) }
    private val resourceParser by lazy { ResourceUpdate(gson) }

    fun parse(events: List<ItemEvent>, endpoint: String): SortedItemEvents {

        events.forEach { event ->
            when (getEventItemType(event)) {
                ItemType.AVL_UNIT -> updateUnit(event, endpoint)
                ItemType.AVL_RESOURCE -> updateResource(event.itemId, event.data!!.asJsonObject)
                ItemType.USER -> updateUser(event.itemId, event.data!!.asJsonObject)
                else -> {
                }
            }
        }
        return SortedItemEvents(
            userParser.result,
            resourceParser.result,
            unitParser.result,
            serverTime
        )
    }

    private fun updateUnit(event: ItemEvent, endpoint: String) {
        // Types u, m and d all go to the same unit parse; any other type is dropped.
        if (event.type == "u") {
            unitParser.parse(event.itemId, event.data!!.asJsonObject, endpoint)
        }
        if (event.type == "m") {
            unitParser.parse(event.itemId, event.data!!.asJsonObject, endpoint)
        }
        if (event.type == "d") {
            unitParser.parse(event.itemId, event.data!!.asJsonObject, endpoint)
        }
    }

    private fun updateUser(userId: Long, jo: JsonObject) {
        userParser.parse(userId, jo)
    }

    private fun updateResource(resourceId: Long, jo: JsonObject) {
        resourceParser.parse(resourceId, jo)
    }

    private fun getEventItemType(event: ItemEvent): ItemType? {
        // The first type whose id set contains the item wins; ids found in no set give null, and
        // parse ignores those events.
        for ((key, value) in sessionIds) {
            if (value.contains(event.itemId)) {
                return key
            }
        }
        return null
    }
}
