/*
 * Gson maps the reply's tm time and events list into this holder.
 */
package com.jalberix.wialon.remote.item

import com.google.gson.annotations.SerializedName
import com.jalberix.wialon.remote.model.ItemEvent

class ItemEventsResponse(
    @SerializedName("tm") val serverTime: Long,
    @SerializedName("events") val events: List<ItemEvent>
)
