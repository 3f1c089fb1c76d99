/*
 * Gson-mapped model that nests MobileAppCustomProperty under "cp" and MobileAppSettings under
 * "as", so one JSON object fills all three classes; every parameter defaults to null.
 */
package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

class MobileAppModel(
    @field:SerializedName("id")
    var id: Long? = null,

    @field:SerializedName("n")
    var name: String? = null,

    @field:SerializedName("uid")
    var registrationId: String? = null,

    @field:SerializedName("cp")
    var customProperty: MobileAppCustomProperty? = null,

    @field:SerializedName("as")
    var appSettings: MobileAppSettings? = null,

    @field:SerializedName("e")
    var e: Int? = null
)
