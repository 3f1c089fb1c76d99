/*
 * Mutable record of a mobile app entry with its user, device and push details. Every property is
 * nullable and defaults to null, so an instance can be built with no arguments.
 */
package com.jalberix.wialon.data.model.item

class MobileAppData (
        var id: Long? = null,
        var name: String? = null,
        var registrationId:String? = null,
        var e:Int? = null,
        var userId:Long? = null,
        var userName: String? = null,
        var sl: Int? = null,
        var soundName: String? = null,
        var appId: String? = null,
        var device: String? = null,
        var pushType: String? = null,
        var urlHash: Int? = null
)
