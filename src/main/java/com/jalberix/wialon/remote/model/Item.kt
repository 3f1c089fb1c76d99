/*
 * Collects a unit's data in one mutable holder whose properties all start as null and are set one
 * at a time, so any property never assigned reads back as null. Unlike the models beside it, it
 * carries no SerializedName annotations.
 */
package com.jalberix.wialon.remote.model

import kotlin.Pair

class Item {
    var id: Long? = null

    var hardware: Long? = null

    var cls: Int? = null

    var position: Position? = null

    var uid: String? = null

    var name: String? = null

    var netConn: Int? = null

    var firstPhoneNumber: String? = null

    var measureSystem: Int? = null

    /**
     * Both field maps key each entry by a Long and hold two strings as a kotlin.Pair.
     */
    var customFields: Map<Long, Pair<String, String>>? = null

    var adminFields: Map<Long, Pair<String, String>>? = null

    var secondPhoneNumber: String? = null

    var parameters: Map<String, String>? = null

    var lastMessage: MessageModel? = null

    var mobileAppsModels: Map<Long, MobileAppModel>? = null

    var sensors: Map<Long, Sensor>? = null

    var userAccessLevel: Long? = null

    var commands: List<Command>? = null

    var iconUrl: String? = null

    var unitIds: List<Long>? = null

    var changeIconCounter: Int? = null

    var resourceId: Long? = null

    var mileageCounter: Long? = null

    var engineHoursCounter: Long? = null

    var gprsCounter: Long? = null

    var property: Property? = null
}
