/*
 * Message record read with Gson: the JSON keys id, t, d, h and s map to these properties, while
 * isRead and userId have no SerializedName and use their own names.
 */
package com.jalberix.wialon.data.model

import com.google.gson.annotations.SerializedName

class UserMessageModel (
        @SerializedName(value = "id")
        var id: Int? = null,
        @SerializedName(value = "t")
        var creationTime:Long? = null,
        @SerializedName(value = "d")
        var messageContents: MessageContents? = null,
        @SerializedName(value = "h")
        var h:String? = null,
        @SerializedName(value = "s")
        var s:String? = null,
        var isRead: Boolean,
        var userId: Long? = null
)
