/*
 * Models a user record: id, name, measure system, property, access level and mobile apps are
 * stored in the inherited fields map keyed by ItemData.Field. resourceId and the four availability
 * flags are plain fields. Each map-backed getter reads its entry and casts it with !!, so it
 * throws if the entry was never stored or holds another type. The first constructor fills every
 * map-backed entry, while the second stores only the id and one given field.
 */
package com.jalberix.wialon.data.model

import com.jalberix.wialon.data.model.item.ItemData
import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.model.item.UserPropertyData

class UserData: ItemData {

    var resourceId: Long = 0
    var isGoogleServicesAvailable: Boolean = false
    var isMessagesAvailable: Boolean = false
    var isLocatorAvailable: Boolean = false
    var isDashboardAvailable: Boolean = false

    override val availableFields: Set<ItemData.Field> = setOf(ItemData.Field.ID, ItemData.Field.NAME,
            ItemData.Field.MEASURE_SYSTEM, ItemData.Field.PROPERTY, ItemData.Field.USER_ACCESS_LEVEL,
            ItemData.Field.MOBILE_APP)

    var id: Long
        get() = fields[ItemData.Field.ID]!! as Long
        private set(value) { fields[ItemData.Field.ID] = value }

    var name: String
        get() = fields[ItemData.Field.NAME]!! as String
        private set (value) { fields[ItemData.Field.NAME] = value }

    var property: UserPropertyData
        get() = fields[ItemData.Field.PROPERTY]!! as UserPropertyData
        private set(value) { fields[ItemData.Field.PROPERTY] = value }

    var userAccessLevel: Long
        get() = fields[ItemData.Field.USER_ACCESS_LEVEL]!! as Long
        private set(value) { fields[ItemData.Field.USER_ACCESS_LEVEL] = value }

    var measureUser: Int
        get()= fields[ItemData.Field.MEASURE_SYSTEM]!! as Int
        private set(value) { fields[ItemData.Field.MEASURE_SYSTEM] = value }

    /**
     * Unlike the other map-backed properties, this one is nullable, so a missing entry reads as
     * null instead of throwing. The cast to a list is unchecked, so element types are not
     * verified.
     */
    var mobileApps: List<MobileAppData>?
        get() = fields[ItemData.Field.MOBILE_APP] as List<MobileAppData>?
        private set(value) { fields[ItemData.Field.MOBILE_APP] = value }

    constructor(
        id: Long,
        resourceId: Long,
        name: String,
        measureUser: Int,
        property: UserPropertyData? = null,
        isGoogleServicesAvailable: Boolean = false,
        isMessagesAvailable: Boolean = false,
        isLocatorAvailable: Boolean = false,
        isDashboardAvailable: Boolean = false,
        userAccessLevel: Long = 1,
        mobileApps: List<MobileAppData>? = null) {
        this.id = id
        this.resourceId = resourceId
        this.name = name
        // A null property is replaced with UserPropertyData(null, true), so the non-null property
        // getter cannot fail on an object built this way.
        this.property = property ?: UserPropertyData(null, true)
        this.measureUser = measureUser
        this.isGoogleServicesAvailable = isGoogleServicesAvailable
        this.isMessagesAvailable = isMessagesAvailable
        this.isLocatorAvailable = isLocatorAvailable
        this.isDashboardAvailable = isDashboardAvailable
        this.userAccessLevel = userAccessLevel
        this.mobileApps = mobileApps
    }


    /**
     * Every map-backed entry except id and the given field stays unset. On such an object, reading
     * name, property, userAccessLevel or measureUser throws unless one of them is the given field,
     * and resourceId and the flags keep their defaults.
     */
    constructor(id: Long, field: ItemData.Field, value: Any) {
        this.id = id
        put(field, value)
        fields[field] = value
    }

}
