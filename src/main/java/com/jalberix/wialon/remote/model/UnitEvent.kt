/*
 * Models one unit event in which every field is nullable and defaults to null, so partial JSON
 * still maps; name, id and value use their property names as keys.
 */
package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

data class UnitEvent(
    @SerializedName("from")
    val from: Point? = null,
    @SerializedName("to")
    val to: Point? = null,
    @SerializedName("state")
    val state: Int? = null,
    val name: String? = null,
    val id: String? = null,
    val value: String? = null,
    @SerializedName("type")
    val type: Int? = null
)
