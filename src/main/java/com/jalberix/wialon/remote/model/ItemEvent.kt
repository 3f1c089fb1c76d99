/*
 * Decodes an event whose keys i, t and d give its item id, type string and raw JSON data.
 */
package com.jalberix.wialon.remote.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class ItemEvent(
    @SerializedName("i")
    val itemId: Long,
    @SerializedName("t")
    val type: String,
    @SerializedName("d")
    val data: JsonElement?
)
