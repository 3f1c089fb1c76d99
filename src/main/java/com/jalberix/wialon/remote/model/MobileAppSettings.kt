/*
 * Mutable Gson-mapped settings: JSON keys "type", "device" and "appid" fill three nullable
 * strings, which stay null when absent.
 */
package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

class MobileAppSettings {
    @SerializedName("type")
    var pushType: String? = null

    @SerializedName("device")
    var device: String? = null

    @SerializedName("appid")
    var appId: String? = null
}
