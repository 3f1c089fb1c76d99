/*
 * Models one geofence as Gson reads it from short keys; resourceId has no @SerializedName and is a
 * var, so it can be set after parsing.
 */
package com.jalberix.wialon.remote.geofence

import com.google.gson.annotations.SerializedName

class GeoFence(
    @SerializedName("id")
    val id: Long,
    var resourceId: Long,
    @SerializedName("n")
    val name: String,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("d")
    val description: String?,
    @SerializedName("t")
    val type: Int?,
    @SerializedName("b")
    val bound: GeoFenceRect?
) {
    companion object {
        /**
         * A placeholder holding only the ids, with blank text fields and null type and bounds.
         */
        fun createEmpty(id: Long, resourceId: Long): GeoFence {
            return GeoFence(id, resourceId, "", "", "", null, null)
        }
    }
}
