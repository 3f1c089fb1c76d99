/*
 * Holds a user's settings as values in the inherited `fields` map, keyed by Field, with each typed
 * property reading and writing exactly one key. The constructor takes every setting as a
 * parameter, and the init block writes each one through its property setter. Most getters use safe
 * casts, so a value of the wrong type reads as null. isHosting, ringtoneId, gprsDuration and
 * moveDuration instead throw on a type mismatch. After construction, only mapZonesOld and mapZones
 * can be changed from outside, because every other setter is private.
 */
package com.jalberix.wialon.data.model.item

import com.jalberix.wialon.data.model.UserMessageModel

/**
 * The parameters are plain constructor parameters, not val or var, so they exist only during
 * initialization. In init, `this.` tells the property apart from the parameter of the same name.
 */
class UserPropertyData constructor(
    email: String? = null,
    isHosting: Boolean = true,
    mobileMonitoringUnitIds: List<Long>? = null,
    hostingMonitoringUnitIds: List<Long>? = null,
    hostingMonitoringUnitsCreatedIds: List<Long>? = null,
    mobileMonitoringGroupIds: Map<Long, List<Long>>? = null,
    hostingMonitoringGroupIds: Map<Long, List<Long>>? = null,
    mapLayer: Int? = null,
    googleTraffic: Int? = null,
    unitIcons: Int? = null,
    unitNames: Int? = null,
    groupUnits: Int? = null,
    geofences: Int? = null,
    geofenceInsteadAddress: Int? = null,
    timeZone: Int? = null,
    addressFormat: String? = null,
    showDirection: Boolean? = null,
    messages: List<UserMessageModel>? = null,
    mapZonesOld: String? = null,
    mapZones: String? = null,
    znsn: String? = null,
    zlg: String? = null,
    ringtoneId: Int? = null,
    gprsDuration: Long? = null,
    moveDuration: Long? = null
) : PropertyData() {

    /**
     * Lists the 25 keys that the properties below read and write, one key per property. It is
     * declared above init, so it is already initialized when init runs.
     */
    override val availableFields: Set<Field> = setOf(
        Field.EMAIL,
        Field.IS_HOSTING,
        Field.MAP_LAYER,
        Field.UNIT_ICONS,
        Field.UNIT_NAMES,
        Field.GROUP_UNITS,
        Field.GEOFENCES,
        Field.GOOGLE_TRAFFIC,
        Field.GEOFENCE_INSTEAD_ADDRESS,
        Field.MOBILE_MONU,
        Field.HOSTING_MONU,
        Field.HOSTING_MONUNITSUPDATE,
        Field.MOBILE_MONGR,
        Field.HOSTING_MONGR,
        Field.TIME_ZONE,
        Field.ADDRESS_FORMAT,
        Field.SHOW_DIRECTION,
        Field.MESSAGES,
        Field.MAP_ZONES_OLD,
        Field.MAP_ZONES,
        Field.MAP_ZNSN,
        Field.MAP_ZLG,
        Field.RINGTONE_ID,
        Field.GPRS_DURATION,
        Field.MOVE_DURATION
    )

    /**
     * A missing key, a null value or a value that is not a String all read as null.
     */
    var email: String?
        get() = fields[Field.EMAIL] as? String
        private set(value) {
            fields[Field.EMAIL] = value
        }

    /**
     * Unlike the other getters, this one throws if the key is absent or null because of `!!`. It
     * also throws if the stored value is not a Boolean. The constructor default of true makes sure
     * a value is stored.
     */
    var isHosting: Boolean
        get() = fields[Field.IS_HOSTING]!! as Boolean
        private set(value) {
            fields[Field.IS_HOSTING] = value
        }

    /**
     * The cast checks only that the value is a List. Because of type erasure, the element type is
     * not checked, so a List of another element type still passes.
     */
    var mobileMonitoringUnitIds: List<Long>?
        get() = fields[Field.MOBILE_MONU] as? List<Long>
        private set(value) {
            fields[Field.MOBILE_MONU] = value
        }

    var hostingMonitoringUnitIds: List<Long>?
        get() = fields[Field.HOSTING_MONU] as? List<Long>
        private set(value) {
            fields[Field.HOSTING_MONU] = value
        }

    var hostingMonitoringUnitsCreatedIds: List<Long>?
        get() = fields[Field.HOSTING_MONUNITSUPDATE] as? List<Long>
        private set(value) {
            fields[Field.HOSTING_MONUNITSUPDATE] = value
        }

    /**
     * As with the lists, the cast checks only that the value is a Map, not its key or value types.
     */
    var mobileMonitoringGroupIds: Map<Long, List<Long>>?
        get() = fields[Field.MOBILE_MONGR] as? Map<Long, List<Long>>
        private set(value) {
            fields[Field.MOBILE_MONGR] = value
        }

    var hostingMonitoringGroupIds: Map<Long, List<Long>>?
        get() = fields[Field.HOSTING_MONGR] as? Map<Long, List<Long>>
        private set(value) {
            fields[Field.HOSTING_MONGR] = value
        }

    /**
     * These Int settings read as null when unset or when the stored value is not an Int.
     */
    var mapLayer: Int?
        get() = fields[Field.MAP_LAYER] as? Int
        private set(value) {
            fields[Field.MAP_LAYER] = value
        }

    var unitNames: Int?
        get() = fields[Field.UNIT_NAMES] as? Int
        private set(value) {
            fields[Field.UNIT_NAMES] = value
        }

    var unitIcons: Int?
        get() = fields[Field.UNIT_ICONS] as? Int
        private set(value) {
            fields[Field.UNIT_ICONS] = value
        }

    var groupUnits: Int?
        get() = fields[Field.GROUP_UNITS] as? Int
        private set(value) {
            fields[Field.GROUP_UNITS] = value
        }

    var geofences: Int?
        get() = fields[Field.GEOFENCES] as? Int
        private set(value) {
            fields[Field.GEOFENCES] = value
        }

    var googleTraffic: Int?
        get() = fields[Field.GOOGLE_TRAFFIC] as? Int
        private set(value) {
            fields[Field.GOOGLE_TRAFFIC] = value
        }

    var geofenceInsteadAddress: Int?
        get() = fields[Field.GEOFENCE_INSTEAD_ADDRESS] as? Int
        private set(value) {
            fields[Field.GEOFENCE_INSTEAD_ADDRESS] = value
        }

    var timeZone: Int?
        get() = fields[Field.TIME_ZONE] as? Int
        private set(value) {
            fields[Field.TIME_ZONE] = value
        }

    var addressFormat: String?
        get() = fields[Field.ADDRESS_FORMAT] as? String
        private set(value) {
            fields[Field.ADDRESS_FORMAT] = value
        }

    var showDirection: Boolean?
        get() = fields[Field.SHOW_DIRECTION] as? Boolean
        private set(value) {
            fields[Field.SHOW_DIRECTION] = value
        }

    /**
     * The getter casts to MutableList, but on the JVM any List passes that cast. It is still
     * exposed to callers as a read-only List.
     */
    var messages: List<UserMessageModel>?
        get() = fields[Field.MESSAGES] as? MutableList<UserMessageModel>
        private set(value) {
            fields[Field.MESSAGES] = value
        }

    /**
     * `as Int?` lets a null value read as null, but a value of another type throws
     * ClassCastException instead of reading as null.
     */
    var ringtoneId: Int?
        get() = fields[Field.RINGTONE_ID] as Int?
        private set(value) {
            fields[Field.RINGTONE_ID] = value
        }

    /**
     * Same as ringtoneId: null reads as null, and a non-Long value throws.
     */
    var gprsDuration: Long?
        get() = fields[Field.GPRS_DURATION] as Long?
        private set(value) {
            fields[Field.GPRS_DURATION] = value
        }

    var moveDuration: Long?
        get() = fields[Field.MOVE_DURATION] as Long?
        private set(value) {
            fields[Field.MOVE_DURATION] = value
        }

    /**
     * The setter is public, so callers can replace this value after construction.
     */
    var mapZonesOld: String?
        get() = fields[Field.MAP_ZONES_OLD] as? String
        set(value) {
            fields[Field.MAP_ZONES_OLD] = value
        }

    /**
     * Public setter as well, the only other property writable from outside.
     */
    var mapZones: String?
        get() = fields[Field.MAP_ZONES] as? String
        set(value) {
            fields[Field.MAP_ZONES] = value
        }

    /**
     * Private setter again, so this value is fixed at construction.
     */
    var znsn: String?
        get() = fields[Field.MAP_ZNSN] as? String
        private set(value) {
            fields[Field.MAP_ZNSN] = value
        }

    var zlg: String?
        get() = fields[Field.MAP_ZLG] as? String
        private set(value) {
            fields[Field.MAP_ZLG] = value
        }

    /**
     * Each assignment goes through its property's setter into `fields`, and each writes a
     * different key, so the order of these lines does not change the result. For example,
     * UserPropertyData() leaves isHosting reading true and every other property reading null.
     */
    init {
        this.email = email
        // isHosting must be stored here before anything reads it, because its getter throws when
        // the key is missing.
        this.isHosting = isHosting
        this.mapLayer = mapLayer
        this.unitIcons = unitIcons
        this.unitNames = unitNames
        this.groupUnits = groupUnits
        this.geofences = geofences
        this.googleTraffic = googleTraffic
        this.geofenceInsteadAddress = geofenceInsteadAddress
        this.mobileMonitoringUnitIds = mobileMonitoringUnitIds
        this.hostingMonitoringUnitsCreatedIds = hostingMonitoringUnitsCreatedIds
        this.hostingMonitoringUnitIds = hostingMonitoringUnitIds
        this.mobileMonitoringGroupIds = mobileMonitoringGroupIds
        this.hostingMonitoringGroupIds = hostingMonitoringGroupIds
        this.timeZone = timeZone
        this.addressFormat = addressFormat
        this.showDirection = showDirection
        this.messages = messages
        this.mapZonesOld = mapZonesOld
        this.mapZones = mapZones
        this.znsn = znsn
        this.zlg = zlg
        this.ringtoneId = ringtoneId
        this.gprsDuration = gprsDuration
        this.moveDuration = moveDuration
    }
}
