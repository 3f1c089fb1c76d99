/*
 * Gson maps the JSON keys "t" and "tp" onto two read-only fields, a Long time and a String type,
 * set only through the constructor.
 */
package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

class MessageModel constructor(@field:SerializedName("t")
                               val time: Long,
                               @field:SerializedName("tp")
                               val type: String) {}
