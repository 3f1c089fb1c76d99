/*
 * Wraps a resource item whose values all live in the inherited fields map keyed by Field, with
 * each property reading and writing one key. Collection getters use safe casts, so a missing or
 * differently typed entry reads as null. The id getter forces its entry and throws if it is
 * absent. Setters are private, so values enter only through the constructors or inherited methods.
 */
package com.jalberix.wialon.data.model

import com.jalberix.wialon.data.model.item.ItemData
import com.jalberix.wialon.data.repository.geofence.GeoFenceData
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData

class ResourceData : ItemData {

    /**
     * The getter throws if no ID entry exists, so every constructor sets id first.
     */
    var id: Long
        get() = fields[Field.ID]!! as Long
        private set(value) {
            fields[Field.ID] = value
        }

    var measureUser: MutableMap<Long, Int>?
        get() = fields[Field.MEASURE_SYSTEM] as? MutableMap<Long, Int>
        private set(value) {
            fields[Field.MEASURE_SYSTEM] = value
        }

    var notifications: MutableList<NotificationData>?
        get() = fields[Field.NOTIFICATIONS] as? MutableList<NotificationData>
        private set(value) {
            fields[Field.NOTIFICATIONS] = value
        }

    var geoFences: MutableList<GeoFenceData>?
        get() = fields[Field.GEOFENCES] as? MutableList<GeoFenceData>
        private set(value) {
            fields[Field.GEOFENCES] = value
        }

    var reportTemplates: MutableList<ReportTemplateData>?
        get() = fields[Field.REPORTS_TEMPLATES] as? MutableList<ReportTemplateData>
        private set(value) {
            fields[Field.REPORTS_TEMPLATES] = value
        }

    var userAccessLevel: MutableMap<Long, Long>?
        get() = fields[Field.USER_ACCESS_LEVEL] as? MutableMap<Long, Long>
        private set(value) {
            fields[Field.USER_ACCESS_LEVEL] = value
        }

    /**
     * Lists the six Field keys this item type exposes.
     */
    override val availableFields: Set<Field> = setOf(
        Field.ID,
        Field.MEASURE_SYSTEM,
        Field.NOTIFICATIONS,
        Field.USER_ACCESS_LEVEL,
        Field.REPORTS_TEMPLATES,
        Field.GEOFENCES
    )

    constructor(id: Long) {
        this.id = id
    }

    /**
     * Full constructor: notifications and geoFences may be null, while the other collections must
     * be non-null.
     */
    constructor(
        id: Long,
        measureUser: MutableMap<Long, Int>,
        userAccessLevel: MutableMap<Long, Long>,
        notifications: MutableList<NotificationData>?,
        reportsReportTemplates: MutableList<ReportTemplateData>,
        geoFences: MutableList<GeoFenceData>?
    ) {
        this.id = id
        this.measureUser = measureUser
        this.userAccessLevel = userAccessLevel
        this.notifications = notifications
        this.reportTemplates = reportsReportTemplates
        this.geoFences = geoFences
    }

    /**
     * Sets id, then stores the one value under field, both through put and directly in the map.
     */
    constructor(id: Long, field: Field, value: Any) {
        this.id = id
        put(field, value)
        fields[field] = value
    }
}
