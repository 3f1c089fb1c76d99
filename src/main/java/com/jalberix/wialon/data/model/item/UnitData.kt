/*
 * UnitData keeps almost all of a unit's values in the `fields` map it inherits from ItemData,
 * keyed by ItemData.Field. Each typed property reads its entry with a safe cast and writes it back
 * under the same key. Setting the position also copies its flag and time into the MESSAGE_FLAG and
 * MESSAGE_TIME entries. The full constructor fills every entry in a fixed order so that an
 * explicit message time can replace the one taken from the position. Drivers, trailers, custom
 * fields and admin fields are ordinary properties and are not stored in the map.
 */
package com.jalberix.wialon.data.model.item

import com.jalberix.wialon.data.model.CommandData
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.SensorData

class UnitData : ItemData {
    /**
     * Lists 21 keys, and each one has a matching map-backed property below; the keys for drivers,
     * trailers, custom fields and admin fields are absent because those values live outside the
     * map.
     */
    override val availableFields: Set<ItemData.Field> = setOf(
        ItemData.Field.ID,
        ItemData.Field.UID,
        ItemData.Field.NAME,
        ItemData.Field.HARDWARE,
        ItemData.Field.FIRST_PHONE,
        ItemData.Field.SECOND_PHONE,
        ItemData.Field.ICON_URL,
        ItemData.Field.CHANGE_ICON_COUNTER,
        ItemData.Field.USER_ACCESS_LEVEL,
        ItemData.Field.MEASURE_SYSTEM,
        ItemData.Field.POSITION,
        ItemData.Field.PROPERTY,
        ItemData.Field.ENGINE_HOURS_COUNTER,
        ItemData.Field.MILEAGE_COUNTER,
        ItemData.Field.GPRS_COUNTER,
        ItemData.Field.SENSORS,
        ItemData.Field.COMMANDS,
        ItemData.Field.PARAMETERS,
        ItemData.Field.MESSAGE_TIME,
        ItemData.Field.MESSAGE_FLAG,
        ItemData.Field.UNIT_CONNECTION_STATUS
    )

    /**
     * Plain properties that bypass `fields`, so anything that works only on the map's entries will
     * not see them.
     */
    var trailer: List<Trailer>? = null


    var drivers: List<Driver>? = null
    /**
     * Custom and admin fields are keyed by a Long, and each maps to a pair of strings.
     */
    var customFields: Map<Long, Pair<String, String>>? = null
    var adminFields: Map<Long, Pair<String, String>>? = null

    /**
     * The `!!` means reading id before it has been set, for example after the no-argument
     * constructor, throws NullPointerException; a stored non-Long value throws ClassCastException.
     */
    var id: Long
        get() = fields[ItemData.Field.ID]!! as Long
        private set(id) {
            fields[ItemData.Field.ID] = id
        }

    var uid: String?
        get() {
            // `as?` gives null both when the key is absent and when the stored value has another
            // type, so a missing value and a wrongly typed one look the same to callers.
            return fields[ItemData.Field.UID] as? String
        }
        private set(uid) {
            fields[ItemData.Field.UID] = uid
        }

    var name: String?
        get() {
            return fields[ItemData.Field.NAME] as? String
        }
        private set(name) {
            fields[ItemData.Field.NAME] = name
        }

    var hardware: Long?
        get() {
            // For example, an Int stored under HARDWARE reads back as null here, because it is not
            // a Long.
            return fields[ItemData.Field.HARDWARE] as? Long
        }
        private set(hardware) {
            fields[ItemData.Field.HARDWARE] = hardware
        }

    var firstPhoneNumber: String?
        get() {
            return fields[ItemData.Field.FIRST_PHONE] as? String
        }
        private set(firstPhoneNumber) {
            fields[ItemData.Field.FIRST_PHONE] = firstPhoneNumber
        }

    var secondPhoneNumber: String?
        get() {
            return fields[ItemData.Field.SECOND_PHONE] as? String
        }
        private set(secondPhoneNumber) {
            fields[ItemData.Field.SECOND_PHONE] = secondPhoneNumber
        }

    var iconUrl: String?
        get() {
            return fields[ItemData.Field.ICON_URL] as? String
        }
        private set(iconUrl) {
            fields[ItemData.Field.ICON_URL] = iconUrl
        }

    var changeIconCounter: Int?
        get() {
            // This entry is typed Int, so a Long stored here reads back as null, and the same
            // holds for measureSystem and unitConnectionStatus.
            return fields[ItemData.Field.CHANGE_ICON_COUNTER] as? Int
        }
        private set(changeIconCounter) {
            fields[ItemData.Field.CHANGE_ICON_COUNTER] = changeIconCounter
        }

    var userAccessLevel: Long?
        get() {
            return fields[ItemData.Field.USER_ACCESS_LEVEL] as? Long
        }
        private set(userAccessLevel) {
            fields[ItemData.Field.USER_ACCESS_LEVEL] = userAccessLevel
        }

    var measureSystem: Int?
        get() {
            return fields[ItemData.Field.MEASURE_SYSTEM] as? Int
        }
        private set(measureSystem) {
            fields[ItemData.Field.MEASURE_SYSTEM] = measureSystem
        }

    var position: PositionData?
        get() {
            return fields[ItemData.Field.POSITION] as? PositionData
        }
        /**
         * Apart from POSITION, this setter also updates MESSAGE_FLAG (the flag widened to Long)
         * and MESSAGE_TIME, but only when those values are non-null; assigning a null position
         * leaves the earlier flag and time in place.
         */
        private set(position) {
            fields[ItemData.Field.POSITION] = position
            position?.flag?.toLong()?.let {
                fields[ItemData.Field.MESSAGE_FLAG] = it
            }
            position?.time?.let {
                fields[ItemData.Field.MESSAGE_TIME] = it
            }
        }

    var property: UnitPropertyData?
        get() {
            return fields[ItemData.Field.PROPERTY] as? UnitPropertyData
        }
        private set(property) {
            fields[ItemData.Field.PROPERTY] = property
        }

    var sensors: List<SensorData>?
        get() {
            // Because of type erasure, the cast checks only that the value is a List, not what its
            // elements are; a wrong element type fails later, when an element is used.
            return fields[ItemData.Field.SENSORS] as? List<SensorData>
        }
        private set(sensors) {
            fields[ItemData.Field.SENSORS] = sensors
        }

    var mileageCounter: Long?
        get() {
            return fields[ItemData.Field.MILEAGE_COUNTER] as? Long
        }
        private set(mileageCounter) {
            fields[ItemData.Field.MILEAGE_COUNTER] = mileageCounter
        }

    var engineHoursCounter: Long?
        get() {
            return fields[ItemData.Field.ENGINE_HOURS_COUNTER] as? Long
        }
        private set(engineHoursCounter) {
            fields[ItemData.Field.ENGINE_HOURS_COUNTER] = engineHoursCounter
        }

    var gprsCounter: Long?
        get() {
            return fields[ItemData.Field.GPRS_COUNTER] as? Long
        }
        private set(gprsCounter) {
            fields[ItemData.Field.GPRS_COUNTER] = gprsCounter
        }

    var commands: List<CommandData>?
        get() {
            return fields[ItemData.Field.COMMANDS] as? List<CommandData>
        }
        private set(commands) {
            fields[ItemData.Field.COMMANDS] = commands
        }

    var parameters: Map<String, String>?
        get() {
            // As with sensors, only the Map type itself is checked, not the types of its keys or
            // values.
            return fields[ItemData.Field.PARAMETERS] as? Map<String, String>
        }
        private set(params) {
            fields[ItemData.Field.PARAMETERS] = params
        }

    var messageTime : Long ?
        get() {
            return fields[ItemData.Field.MESSAGE_TIME] as? Long
        }
        set(messageTime) {
            fields[ItemData.Field.MESSAGE_TIME] = messageTime
        }

    var messageFlag : Long ?
        get() {
            return fields[ItemData.Field.MESSAGE_FLAG] as? Long
        }
        private set(messageFlag) {
            fields[ItemData.Field.MESSAGE_FLAG] = messageFlag
        }

    var unitConnectionStatus : Int ?
        get() {
            return fields[ItemData.Field.UNIT_CONNECTION_STATUS] as? Int
        }
        private set(messageFlag) {
            fields[ItemData.Field.UNIT_CONNECTION_STATUS] = messageFlag
        }


    /**
     * Leaves the map empty, so id must be set through another path before anything reads it.
     */
    constructor() : super()

    constructor(id: Long, uid: String?, name: String?,
                hardware: Long?, firstPhoneNumber: String?, secondPhoneNumber: String?,
                iconUrl: String?, changeIconCounter: Int?,
                userAccessLevel: Long?, measureSystem: Int?, position: PositionData?,
                property: UnitPropertyData?, mileageCounter: Long?,
                engineHoursCounter: Long?, gprsCounter: Long?, sensors: List<SensorData>?,
                commands: List<CommandData>? = null,
                drivers: List<Driver>? = null,
                trailers: List<Trailer>? = null,
                customFields: Map<Long, Pair<String, String>>? = null,
                adminFields: Map<Long, Pair<String, String>>? = null,
                parameters: Map<String, String>? = null,
                unitConnectionStatus : Int? = null,
                messageTime : Long? = null
    ) : this() {
        this.id = id
        this.uid = uid
        this.name = name
        this.hardware = hardware
        this.firstPhoneNumber = firstPhoneNumber
        this.secondPhoneNumber = secondPhoneNumber
        this.iconUrl = iconUrl
        this.changeIconCounter = changeIconCounter
        this.userAccessLevel = userAccessLevel
        this.measureSystem = measureSystem
        // Position must be assigned before messageTime at the end of the constructor, because this
        // step is what stores the position's time.
        this.position = position
        this.property = property
        this.mileageCounter = mileageCounter
        this.engineHoursCounter = engineHoursCounter
        this.gprsCounter = gprsCounter
        this.sensors = sensors
        this.drivers = drivers
        this.trailer = trailers
        this.customFields = customFields
        this.adminFields = adminFields
        this.parameters = parameters
        this.commands = commands
        this.unitConnectionStatus = unitConnectionStatus
        // A null argument keeps the time taken from the position. For example, if the position
        // time is 100 and messageTime is null, the result is 100; if messageTime is 200, the
        // result is 200.
        this.messageTime = messageTime ?: this.messageTime
    }

    /**
     * Builds a unit that holds only its id and one generic entry; the value goes through the
     * inherited put instead of a typed setter, so its type is not checked here, and a mismatched
     * type later reads as null from the typed getter.
     */
    constructor(id: Long, field: ItemData.Field, value: Any) : this() {
        this.id = id
        put(field, value)
    }
}
