/*
 * Carries a message body that Gson maps from the JSON key body.
 */
package com.jalberix.wialon.data.model

import com.google.gson.annotations.SerializedName

class MessageContents(
        @SerializedName("body")
        var body: String? = null)
