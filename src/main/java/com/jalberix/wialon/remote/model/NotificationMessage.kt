/*
 * Gson-mapped notification message with seven nullable fields keyed "tm", "text", "nf", "uid",
 * "lon", "lat" and "nid"; keys missing from the JSON leave their fields null.
 */
package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a null default, Kotlin also generates a no-argument constructor, so
 * a message can be built empty and then filled through its var properties.
 */
class NotificationMessage constructor(@field:SerializedName("tm")
                                      var time: Long? = null,
                                      @field:SerializedName("text")
                                      var text: String? = null,
                                      @field:SerializedName("nf")
                                      var notificationName: String? = null,
                                      @field:SerializedName("uid")
                                      var unitId: Long? = null,
                                      @field:SerializedName("lon")
                                      var longitude: Double? = null,
                                      @field:SerializedName("lat")
                                      var latitude: Double? = null,
                                      @field:SerializedName("nid")
                                      var notificationId: Long? = null)
