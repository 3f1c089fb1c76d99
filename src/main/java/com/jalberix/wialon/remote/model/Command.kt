/*
 * Remote command model whose single-letter Gson names map to readable properties such as name and
 * commandType.
 */
package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

class Command(
    @SerializedName("n")
    val name: String,
    @SerializedName("c")
    val commandType: String,
    @SerializedName("p")
    val params: String,
    @SerializedName("a")
    val accessLevel: Long,
    @SerializedName("t")
    val linkType: String
)
