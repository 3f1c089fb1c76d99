/*
 * Mutable Gson-mapped set of optional properties; every field starts null, so any key missing from
 * the JSON leaves its field null.
 */
package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

class MobileAppCustomProperty {
    @SerializedName("sn")
    var soundName: String? = null

    @SerializedName("sl")
    var sl: Int? = null

    @SerializedName("ui")
    var userId: Long? = null

    @SerializedName("un")
    var userName: String? = null

    @SerializedName("uh")
    var urlHash: Int? = null
}
