/*
 * Converts remote API models (items, positions, sensors, commands, report and notification
 * templates, mobile apps) into the app's data models, and turns notification data back into the
 * remote template. Each collection function maps its elements through a single-element converter,
 * so one bad element makes the whole list conversion throw. Many converters apply !! to fields
 * such as id, name or unitIds, so a missing value raises NullPointerException instead of being
 * skipped. The functions keep no state and can be called in any order.
 */
package com.jalberix.wialon.remote.item

import com.jalberix.wialon.data.model.CommandData
import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.HardwareData
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.model.SensorData
import com.jalberix.wialon.data.model.UserData
import com.jalberix.wialon.data.model.item.Driver
import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.model.item.Trailer
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.model.item.UnitPropertyData
import com.jalberix.wialon.data.model.item.UserPropertyData
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.notification.NotificationTemplateDetailed
import com.jalberix.wialon.data.repository.reports.BindingData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.repository.reports.ReportTemplateDetailsData
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.model.Command
import com.jalberix.wialon.remote.model.Features
import com.jalberix.wialon.remote.model.Item
import com.jalberix.wialon.remote.model.MobileAppModel
import com.jalberix.wialon.remote.model.NotificationTemplate
import com.jalberix.wialon.remote.model.Position
import com.jalberix.wialon.remote.model.Property
import com.jalberix.wialon.remote.model.Sensor
import com.jalberix.wialon.remote.model.reports.ReportBindingModel
import com.jalberix.wialon.remote.model.reports.ReportTemplateDetailsModel
import com.jalberix.wialon.remote.model.reports.ReportTemplateModel

/**
 * Every unit in the collection gets the same drivers and trailers lists, which are passed through
 * unchanged.
 */
fun Collection<Item>.toAppUnitDataList(
    drivers: List<Driver>? = null,
    trailers: List<Trailer>? = null
) = map { it.toUnitData(drivers, trailers) }

/**
 * The message time prefers the last message's time, but only when that message's type is "ud";
 * otherwise it falls back to the position time, and it is null if both are absent. The position
 * mapping yields null when the position has no time, so a unit can keep its id yet lose its
 * position.
 */
fun Item.toUnitData(
    drivers: List<Driver>? = null,
    trailers: List<Trailer>? = null
) =
    UnitData(
        id = id!!,
        uid = uid,
        name = name,
        hardware = hardware,
        firstPhoneNumber = firstPhoneNumber,
        secondPhoneNumber = secondPhoneNumber,
        iconUrl = iconUrl,
        changeIconCounter = changeIconCounter,
        userAccessLevel = userAccessLevel,
        measureSystem = measureSystem,
        position = position?.toData(),
        property = property?.toUnitPropertyData(),
        mileageCounter = mileageCounter,
        engineHoursCounter = engineHoursCounter,
        gprsCounter = gprsCounter,
        sensors = sensors?.toSensorData(id!!),
        commands = commands?.toCommandData(),
        drivers = drivers,
        trailers = trailers,
        customFields = customFields,
        adminFields = adminFields,
        parameters = parameters,
        unitConnectionStatus = netConn,
        messageTime = lastMessage?.takeIf { it.type == "ud" }?.time ?: position?.time
    )

/**
 * Returns null when time is null, so a position without a timestamp is dropped rather than mapped
 * with a placeholder time.
 */
fun Position.toData(): PositionData? = time?.let {
    PositionData(
        latitude = latitude,
        longitude = longitude,
        altitude = altitude,
        speed = speed,
        course = course,
        satellitesCount = satellitesCount,
        time = it,
        flag = flag
    )
}

fun Collection<Item>.toGroupDataList() = map { it.toGroupData() }

/**
 * Name and unitIds are required here, unlike in the unit mapping, where name may be null.
 */
fun Item.toGroupData() =
    GroupData(
        id = id!!,
        name = name!!,
        iconUrl = iconUrl,
        unitIds = unitIds!!
    )

fun Collection<Item>.toResourceDataList() = map { it.toResourceData() }

fun Item.toResourceData() = ResourceData(id = id!!)

/**
 * Only unit and unit-group templates pass the filter. For example, templates typed "avl_unit",
 * "avl_unit_group" and "avl_resource" map to two entries, with isUnit true only for the first.
 */
fun Collection<ReportTemplateModel>.toReportTemplatesDataList() =
    filter { it.templateType == "avl_unit_group" || it.templateType == "avl_unit" }.map { it.toData() }

/**
 * Unlike the filtered variant, this maps every template regardless of its type.
 */
fun Collection<ReportTemplateModel>.toEmptyReportTemplatesDataList() = map { it.toData() }

/**
 * A missing resourceId becomes 0, so callers cannot tell an absent resource from one whose id is
 * 0.
 */
fun ReportTemplateModel.toData() = ReportTemplateData(
    id = id,
    isUnit = templateType == "avl_unit",
    name = name,
    resourceId = resourceId ?: 0
)

/**
 * The one bindings object is attached to every details entry in the list.
 */
fun Collection<ReportTemplateDetailsModel>.toReportTemplateDetailsDataList(
    bindings: BindingData
) = map { it.toData(bindings) }

fun ReportTemplateDetailsModel.toData(
    bindings: BindingData
) = ReportTemplateDetailsData(
    id = id,
    name = name,
    templateType = templateType,
    bindings = bindings
)

fun ReportBindingModel.toData() = BindingData(unitBindings, groupBindings, unitsByGroupBinding)


fun Collection<Item>.toHardwareDataList() = map { it.toHardwareData() }

fun Item.toHardwareData() = HardwareData(id = id!!)

/**
 * Google services count as available if the "google_service" key is present with any value.
 * Messages, locator and dashboard each need their entry to equal 1. When features or its map is
 * null, all four flags are false. A missing property yields a default UserPropertyData instead of
 * null.
 */
fun Item.toUserData(features: Features?) = UserData(
    id = id!!,
    resourceId = resourceId!!,
    name = name!!,
    measureUser = measureSystem!!,
    property = property?.toUserPropertyData() ?: UserPropertyData(),
    isGoogleServicesAvailable = features?.allowedServices?.containsKey("google_service") == true,
    isMessagesAvailable = features?.allowedServices?.get("messages") == 1,
    isLocatorAvailable = features?.allowedServices?.get("locator") == 1,
    isDashboardAvailable = features?.allowedServices?.get("monitoring_dashboard") == 1,
    userAccessLevel = userAccessLevel!!,
    mobileApps = mobileAppsModels?.values?.toData()
)

/**
 * Fields from customProperty and appSettings become null when that nested object is absent.
 */
fun MobileAppModel.toData(): MobileAppData =
    MobileAppData(
        id = id,
        name = name,
        registrationId = registrationId,
        e = e,
        userId = customProperty?.userId,
        userName = customProperty?.userName,
        sl = customProperty?.sl,
        soundName = customProperty?.soundName,
        appId = appSettings?.appId,
        device = appSettings?.device,
        pushType = appSettings?.pushType,
        urlHash = customProperty?.urlHash
    )

fun Collection<MobileAppModel>.toData(): List<MobileAppData> = map { it.toData() }

/**
 * isHosting is true only when monitoringMode is exactly 1. For showDirection, a flags value of 6
 * gives 6 and 2 = 2, so true; 5 gives 0, so false; a null value stays null.
 */
fun Property.toUserPropertyData() =
    UserPropertyData(
        email = email,
        isHosting = monitoringMode == 1,
        mobileMonitoringUnitIds = mobileMonitoringUnitIds,
        hostingMonitoringUnitIds = hostingMonitoringUnitIds,
        hostingMonitoringUnitsCreatedIds = hostingMonitoringUnitsCreatedIds,
        mobileMonitoringGroupIds = mobileMonitoringGroupIds,
        hostingMonitoringGroupIds = hostingMonitoringGroupIds,
        mapLayer = mapLayer,
        googleTraffic = trafficLayer,
        unitIcons = unitIcons,
        unitNames = unitNames,
        groupUnits = groupUnits,
        geofences = geofences,
        geofenceInsteadAddress = geofenceInsteadAddress,
        timeZone = timeZone,
        addressFormat = addressFormat,
        // bit 2 of the flags enables the direction display
        showDirection = showDirection?.let { (it and 2) == 2 },
        messages = userMessages,
        mapZonesOld = mapZonesOld,
        mapZones = mapZones,
        znsn = znsn,
        zlg = zlg,
        ringtoneId = ringtoneId,
        gprsDuration = gprsDuration,
        moveDuration = moveDuration
    )

fun Property.toUnitPropertyData() = UnitPropertyData(imageRotation = imageRotation)

/**
 * The map keys are ignored. Each sensor's id comes from its own id field, which must be non-null.
 */
fun Map<Long, Sensor>.toSensorData(unitId: Long) = values.map { it.toSensorData(unitId) }

/**
 * The value is always null here, so the mapping carries configuration only and no reading.
 */
fun Sensor.toSensorData(unitId: Long) = SensorData(
    unitId = unitId,
    sensorId = id!!,
    name = name,
    type = type,
    description = description,
    metrics = metrics,
    sensorFlags = sensorFlags,
    parameter = parameter,
    configuration = configuration,
    value = null
)

fun List<Command>.toCommandData() = map { it.toCommandData() }

fun Command.toCommandData() = CommandData(
    name = name,
    commandType = commandType,
    params = params,
    accessLevel = accessLevel,
    connectionType = linkType
)

/**
 * Only unit and unit-group entries can be converted, and units get no drivers or trailers. Any
 * other ItemType key throws IllegalArgumentException, which fails the whole map. The resulting
 * values mix UnitData and GroupData lists, so callers must know the element type from the key.
 */
fun Map<ItemType, List<Item>>.toDataItems() = map { entry ->
    entry.key to when (entry.key) {
        ItemType.AVL_UNIT -> entry.value.toAppUnitDataList()
        ItemType.AVL_UNIT_GROUP -> entry.value.toGroupDataList()
        else -> throw IllegalArgumentException("There is no parser for ${entry.key}")
    }
}.toMap()

fun Collection<NotificationTemplate>.toNotificationTemplatesDataList() = map { it.toData() }

/**
 * The itemsIds array is copied into a list, and a null resourceId becomes 0.
 */
fun NotificationTemplate.toData(): NotificationData =
    NotificationData(
        id = id,
        name = name,
        text = text,
        activationTime = activationTime,
        deactivationTime = deactivationTime,
        maxAlarmCount = maxAlarmCount,
        maxTimeBetween = maxTimeBetween,
        timeOfAlarm = timeOfAlarm,
        minDurationAlertState = minDurationAlertState,
        minDurationPreviousState = minDurationPreviousState,
        periodOfControl = periodOfControl,
        flags = flags,
        timezone = timezone,
        language = language,
        itemsIds = itemsIds.toList(),
        actions = actions,
        controlType = controlType,
        resourceId = resourceId ?: 0,
        alarmCount = alarmCount,
        controlParameters = controlParameters
    )

fun Collection<NotificationTemplateDetailed>.toDataList() = map { it.toData() }

/**
 * controlType must be a JSON object holding a string under "t" and an object under "p". These
 * supply the control type and the control parameters. If it is not an object, or either key is
 * missing or of another kind, the Gson accessors throw. This variant also carries
 * maxAlarmCountInterval and timeLimitation, which the plain template mapping does not.
 */
fun NotificationTemplateDetailed.toData(): NotificationData =
    NotificationData(
        id = id,
        name = name,
        text = text,
        activationTime = activationTime,
        deactivationTime = deactivationTime,
        maxAlarmCount = maxAlarmCount,
        maxTimeBetween = maxTimeBetween,
        timeOfAlarm = timeOfAlarm,
        minDurationAlertState = minDurationAlertState,
        minDurationPreviousState = minDurationPreviousState,
        periodOfControl = periodOfControl,
        flags = flags,
        timezone = timezone,
        language = language,
        itemsIds = itemsIds.toList(),
        actions = actions,
        controlType = controlType.asJsonObject["t"].asString,
        resourceId = resourceId ?: 0,
        alarmCount = alarmCount,
        controlParameters = controlType.asJsonObject["p"].asJsonObject,
        maxAlarmCountInterval = maxAlarmCountInterval,
        timeLimitation = timeLimitation
    )

fun Collection<NotificationData>.toNotificationTemplatesList() = map { it.toRemote() }

/**
 * itemsIds goes back into an array. maxAlarmCountInterval and timeLimitation are not copied into
 * the remote template. A resourceId that was null on the remote side returns as 0 after a round
 * trip through toData.
 */
fun NotificationData.toRemote() = NotificationTemplate(
    id = id,
    name = name,
    text = text,
    activationTime = activationTime,
    deactivationTime = deactivationTime,
    maxAlarmCount = maxAlarmCount,
    maxTimeBetween = maxTimeBetween,
    timeOfAlarm = timeOfAlarm,
    minDurationAlertState = minDurationAlertState,
    minDurationPreviousState = minDurationPreviousState,
    periodOfControl = periodOfControl,
    flags = flags,
    timezone = timezone,
    language = language,
    itemsIds = itemsIds.toTypedArray(),
    actions = actions,
    controlType = controlType,
    alarmCount = alarmCount,
    controlParameters = controlParameters
).apply {
    // resourceId is not a constructor argument here, so it is set on the built object. The label
    // is needed because inside apply a bare resourceId refers to the template itself.
    resourceId = this@toRemote.resourceId
}
