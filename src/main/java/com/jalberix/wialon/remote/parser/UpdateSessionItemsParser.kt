/*
 * Sorts item updates from a session response by item class. Each array element's "d" object
 * becomes an Item through gson.parseItem with this parser's endpoint and unitId, and is grouped
 * under its ItemType.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.model.Item

class UpdateSessionItemsParser(
    gson: Gson,
    val endpoint: String,
    val unitId: Long? = null
) : ResponseParser<Map<ItemType, List<Item>>>(gson) {

    override fun parse(je: JsonElement?): RemoteResponse<Map<ItemType, List<Item>>> {
        parseError(je)?.let {
            return RemoteResponse(it)
        }

        val map = mutableMapOf<ItemType, MutableList<Item>>()

        je!!.asJsonArray.forEach {
            val jd = it.asJsonObject["d"]
            if (!jd.isJsonNull) {

                val item = this.gson.parseItem(jd.asJsonObject, endpoint, unitId)
                // A class other than the unit group one, including an unknown class, is filed as
                // AVL_UNIT.
                val type = when (item.cls) {
                    ItemType.AVL_UNIT.cls -> ItemType.AVL_UNIT
                    ItemType.AVL_UNIT_GROUP.cls -> ItemType.AVL_UNIT_GROUP
                    else -> ItemType.AVL_UNIT
                }

                map.put(type, item)
            }
        }

        return RemoteResponse(map)
    }

    /**
     * The parameter type is Item, not a list, so map.put(type, item) above resolves to this
     * helper. It creates the list on first use, and items of one type then keep their response
     * order.
     */
    private fun MutableMap<ItemType, MutableList<Item>>.put(type: ItemType, item: Item) {
        if (!containsKey(type)) {
            put(type, mutableListOf())
        }
        get(type)!!.add(item)
    }
}
