/*
 * Describes one sensor as Gson decodes it from mostly single-letter keys; every field is a
 * nullable var left null when its key is absent.
 */
package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

class Sensor {

    /**
     * Configuration is kept as an unparsed string.
     */
    @SerializedName("c")
    var configuration: String? = null

    @SerializedName("d")
    var description: String? = null

    @SerializedName("id")
    var id: Long? = null

    @SerializedName("m")
    var metrics: String? = null

    @SerializedName("n")
    var name: String? = null

    @SerializedName("p")
    var parameter: String? = null

    @SerializedName("f")
    var sensorFlags: Int? = null

    @SerializedName("t")
    var type: String? = null
}
