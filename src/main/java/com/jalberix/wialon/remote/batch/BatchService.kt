/*
 * Builds batched remote calls for post-login setup, unit info, monitoring lists, geofence layers,
 * user properties and report template bindings. Each public method fills a BatchBuilder through
 * private helpers. Each helper appends one service call with its JSON arguments and the parser for
 * its result. The method then sends the whole batch once with urlHelper.apiUrl and the session id,
 * and reads single results back by service name or by position. Every result passes through
 * checkError, and update_data_flags results are mapped by ItemType into app unit or group lists.
 */
package com.jalberix.wialon.remote.batch

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.jalberix.wialon.data.EnterpriseException
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.model.DataToUpdatePostLogin
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.model.UserMessageModel
import com.jalberix.wialon.data.model.item.Driver
import com.jalberix.wialon.data.model.item.Trailer
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.repository.reports.ReportTemplateDetailsData
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.data.wialon.ResourcesFlag
import com.jalberix.wialon.remote.core.BaseService
import com.jalberix.wialon.remote.drivers.DriversResolveParser
import com.jalberix.wialon.remote.drivers.TrailersResolveParser
import com.jalberix.wialon.remote.item.UserDstResponse
import com.jalberix.wialon.remote.item.UserLocaleResponse
import com.jalberix.wialon.remote.item.dataflags.RESOURCE_UPDATE_DATA_FLAGS
import com.jalberix.wialon.remote.item.dataflags.USER_UPDATE_DATA_FLAGS
import com.jalberix.wialon.remote.item.dataflags.getUpdateDataFlagsSpec
import com.jalberix.wialon.remote.item.dataflags.getUpdateInfoDataFlagsSpec
import com.jalberix.wialon.remote.item.toAppUnitDataList
import com.jalberix.wialon.remote.item.toGroupDataList
import com.jalberix.wialon.remote.model.Item
import com.jalberix.wialon.remote.notifications.NotificationApi
import com.jalberix.wialon.remote.parser.ErrorParser
import com.jalberix.wialon.remote.parser.ReportDetailsParser
import com.jalberix.wialon.remote.parser.ReportsParser
import com.jalberix.wialon.remote.parser.ResourceParser
import com.jalberix.wialon.remote.parser.UpdateSessionItemsParser
import com.jalberix.wialon.remote.parser.UserDstParser
import com.jalberix.wialon.remote.parser.UserLocaleParser
import com.jalberix.wialon.remote.parser.UserMessagesParser
import com.jalberix.wialon.remote.reports.ReportsApi
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.SortedMap

/**
 * Stateless apart from the injected APIs and URL helper: each call builds its own BatchBuilder and
 * Gson, so calls do not share request state.
 */
internal class BatchService(
        private val batchApi: BatchApi,
        private val notificationApi: NotificationApi,
        private val reportsApi: ReportsApi,
        private val urlHelper: UrlHelper
) : BaseService(), BatchRemote {

    /**
     * Sends one batch with the unit's data-flags update plus its drivers and trailers, then
     * attaches the drivers and trailers to the unit data.
     */
    override fun unitInfoInitialization(addUnit: Long, removeUnit: Long?, sid: String): Map<ItemType, List<Any>> {
        val gson = Gson()
        // addUnit is subscribed and removeUnit, when not null, is dropped in the same spec; the
        // same addUnit is passed to the parser and to both resolve calls.
        val updateDataFlagsSpec = getUpdateInfoDataFlagsSpec(addUnit, removeUnit)
        val updateDataFlagsArgs = hashMapOf<String, JsonElement>(
                "spec" to updateDataFlagsSpec)

        val builder = BatchBuilder()
        builder.add("core/update_data_flags", updateDataFlagsArgs,
                UpdateSessionItemsParser(gson, urlHelper.apiUrl, addUnit))
        getDrivers(builder, addUnit)
        getTrailers(builder, addUnit)
        val batchResponse = checkError(batchApi.batch(urlHelper.apiUrl, builder, sid))

        // A failure of the data-flags call is not caught and aborts the whole method.
        val response = checkError(batchResponse.getResponseBySVC("core/update_data_flags")!!)!!
        // Any exception while reading drivers or trailers, including a missing response or a
        // failed cast, degrades to an empty list, so unit data is still returned without them.
        val drivers: List<Driver> = try {
            checkError(batchResponse.getResponseBySVC("resource/get_unit_drivers")!!)!! as List<Driver>
        } catch (e: Exception) {
            emptyList()
        }
        val trailers: List<Trailer> = try {
            checkError(batchResponse.getResponseBySVC("resource/get_unit_trailers")!!)!! as List<Trailer>
        } catch (e: Exception) {
            emptyList()
        }

        // Only AVL_UNIT keys are accepted here; any other ItemType in the parsed result throws
        // IllegalArgumentException instead of being dropped.
        return mutableMapOf<ItemType, List<Any>>().apply {
            response as Map<ItemType, List<Item>>
            response.forEach {
                put(it.key, when (it.key) {
                    ItemType.AVL_UNIT -> {
                        it.value.toAppUnitDataList(drivers, trailers)
                    }
                    else -> throw IllegalArgumentException("Invalid ItemType = ${it.key}")
                })
            }
        }
    }

    /**
     * Sends every post-login call in one batch and collects locale, DST periods, user messages,
     * resource data and report templates with their bindings.
     */
    override fun doPostLoginInitialization(
            userId: Long,
            resourceId: Long,
            mapZones: HashMap<Long, List<Long>>,
            zonesFlags: Int,
            timeZoneOffset: Int,
            deviceDensity: Int,
            sid: String
    ): DataToUpdatePostLogin {
        val gson = Gson()
        // The resource data is read with allResponse.last(), so updateResourceDataFlags must
        // remain the last call added. createGeofencesLayer may add nothing, but that does not
        // change which call is last.
        val builder =
                BatchBuilder().run {
                    getLocale(this, userId, gson)
                    getDst(this, userId, timeZoneOffset, gson)
                    // The density is sent reduced by one. A deviceDensity of 1 gives 0, and
                    // setLocale then leaves the density key out entirely.
                    setLocale(this, timeZoneOffset, deviceDensity - 1, gson)
                    updateUserDataFlags(this, userId)
                    createGeofencesLayer(this, mapZones, zonesFlags, gson)
                    updateResourceDataFlags(this, resourceId)
                }

        val batchResponse = checkError(batchApi.batch(urlHelper.apiUrl, builder, sid))

        val userLocale = batchResponse.getResponseBySVC("user/get_locale")
        val userLocaleResult = checkError(userLocale!!)!! as UserLocaleResponse

        // Only EnterpriseException is turned into an empty DST list. A missing response gives a
        // NullPointerException from the !!, which is not caught and propagates.
        val dst = try {
            val userDst = batchResponse.getResponseBySVC("user/get_dst_time")
            checkError(userDst!!)!! as List<UserDstResponse>
        } catch (e: EnterpriseException) {
            listOf<UserDstResponse>()
        }

        // This name is shared with the resource call added by updateResourceDataFlags; this value
        // is cast to the user message list from UserMessagesParser.
        val geofenceGroups = batchResponse.getResponseBySVC("core/update_data_flags")
        val geofenceGroupsResult = checkError(geofenceGroups!!)!! as List<UserMessageModel>

        val resource = batchResponse.allResponse!!.last()
        val resourceResult = checkError(resource)!! as ResourceData
        val reportTemplates = resourceResult.reportTemplates ?: emptyList()
        // Makes a second, separate batch request to fetch binding details for the resource's
        // report templates.
        val reportTemplatesDetails = getReportTemplatesWithBindings(reportTemplates, sid)

        return DataToUpdatePostLogin(
                locale = Pair(userLocaleResult.dateTimeFormate, userLocaleResult.firstWeekDay),
                dst = dst.map { Pair(it.dstFrom, it.dstTo) },
                userMessages = geofenceGroupsResult,
                resourceData = resourceResult,
                reportsTemplates = reportTemplatesDetails
        )
    }

    /**
     * Fills each template's bindings from per-resource report details and returns the same list
     * instance, mutated in place.
     */
    override fun getReportTemplatesWithBindings(templates: List<ReportTemplateData>,
                                                sid: String): List<ReportTemplateData> {
        // Groups template ids by resource id in ascending key order. For example (res 5, id 1),
        // (res 3, id 2), (res 5, id 4) gives {3: [2], 5: [1, 4]}.
        val idsByResources = sortedMapOf<Long, List<Long>>()
        templates.distinctBy { it.resourceId }
                .map { it.resourceId }.sorted().forEach { resourceId ->
                    idsByResources[resourceId] = templates.filter { it.resourceId == resourceId }
                            .map { it.id }
                }
        val reportsDetails = getReportTemplatesDetails(idsByResources.toSortedMap(), sid)
        val idsResponseMap = HashMap<Long, List<ReportTemplateDetailsData>>()
        // Responses are matched to resources by index, so this relies on the batch returning one
        // result per request in the same ascending key order used to build it.
        idsByResources.keys.forEachIndexed { index, key ->
            idsResponseMap[key] = reportsDetails[index]
        }
        // A template whose id has no matching detail gets null bindings, which overwrites any
        // bindings it held before.
        templates.forEach {
            it.bindings = idsResponseMap[it.resourceId]?.find { report ->
                it.id == report.id
            }?.bindings
        }
        return templates
    }

    /**
     * Adds one report/get_report_data call per resource, listing that resource's template ids as
     * columns with flags 1. Each result is expected to be the list parsed by ReportDetailsParser.
     */
    private fun getReportTemplatesDetails(idsByResources: SortedMap<Long, List<Long>>,
                                          sid: String): List<List<ReportTemplateDetailsData>> {
        val builder = BatchBuilder()
        idsByResources.forEach { entry ->
            val columns = JsonArray()
            entry.value.forEach {
                columns.add(it)
            }

            val spec = JsonObject()
            spec.addProperty("itemId", entry.key)
            spec.add("col", columns)
            spec.addProperty("flags", 1)

            builder.add(
                    "report/get_report_data", spec,
                    ReportDetailsParser(Gson())
            )
        }
        return checkError(batchApi.batch(urlHelper.apiUrl, builder, sid))
                .allResponse?.map { it.result } as List<List<ReportTemplateDetailsData>>
    }


    /**
     * Clears report results, removes the named zones layer and recreates it, all in one batch.
     * With an empty mapZones the layer is removed and not recreated.
     */
    override fun updateGeofencesLayers(
            resourceId: Long,
            mapZones: HashMap<Long, List<Long>>,
            zonesFlags: Int,
            sid: String
    ) {
        val gson = Gson()
        val builder =
                BatchBuilder().run {
                    clearReports(this, gson)
                    removeGeofencesLayer(this, gson)
                    createGeofencesLayer(this, mapZones, zonesFlags, gson)
                }
        checkError(batchApi.batch(urlHelper.apiUrl, builder, sid))
    }

    /**
     * Subscribes to the single user item by id, type "col", with no item limit (-1) and mode 1,
     * using USER_UPDATE_DATA_FLAGS.
     */
    private fun updateUserDataFlags(
            builder: BatchBuilder,
            userId: Long
    ): BatchBuilder {
        builder.add("core/update_data_flags",
                hashMapOf("spec" to JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("type", "col")
                        addProperty("max_items", -1)
                        val units = JsonArray()
                        units.add(userId)
                        add("data", units)
                        addProperty("mode", 1)
                        addProperty("flags", USER_UPDATE_DATA_FLAGS)
                    })
                }), UserMessagesParser(Gson()))
        return builder
    }

    private fun searchForReportTemplates(builder: BatchBuilder): BatchBuilder {
        val spec = JsonObject()
        spec.addProperty("itemsType", ItemType.AVL_RESOURCE.value)
        spec.addProperty("propType", "propitemname")
        spec.addProperty("sortType", "reporttemplates")
        spec.addProperty("propName", "reporttemplates")
        spec.addProperty("propValueMask", "*")

        val args = JsonObject()
        args.addProperty("flags", ResourcesFlag.BASE.value or ResourcesFlag.REPORT_TEMPLATES.value)
        args.addProperty("force", 1)
        args.addProperty("from", 0)
        args.addProperty("to", 0)
        args.add("spec", spec)

        builder.add("core/search_items", args,
                ReportsParser(Gson()))
        return builder
    }

    /**
     * Subscribes by type to all avl_resource items instead of listing ids. The resourceId is given
     * only to ResourceParser.
     */
    private fun updateResourceDataFlags(
            builder: BatchBuilder,
            resourceId: Long
    ): BatchBuilder {
        builder.add("core/update_data_flags",
                hashMapOf("spec" to JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("type", "type")
                        addProperty("max_items", -1)
                        addProperty("data", "avl_resource")
                        addProperty("mode", 1)
                        addProperty("flags", RESOURCE_UPDATE_DATA_FLAGS)
                    })
                }), ResourceParser(Gson(), resourceId))
        return builder
    }



    /**
     * The language comes from the device's default locale, not from the user's server settings.
     */
    private fun setLocale(
            builder: BatchBuilder,
            timeZoneOffset: Int,
            deviceDensity: Int,
            gson: Gson
    ): BatchBuilder {
        val locale = Locale.getDefault()
        val language = locale.language

        builder.add("render/set_locale",
                hashMapOf<String, JsonPrimitive>().apply {
                    put("tzOffset", JsonPrimitive(timeZoneOffset))
                    put("flags", JsonPrimitive(0x200))
                    put("language", JsonPrimitive(language))
                    if (deviceDensity != 0) {
                        put("density", JsonPrimitive(deviceDensity))
                    }
                }, ErrorParser(gson))
        return builder
    }

    private fun getLocale(
            builder: BatchBuilder,
            userId: Long,
            gson: Gson
    ): BatchBuilder {
        builder.add("user/get_locale", hashMapOf("userId" to JsonPrimitive(userId)),
                UserLocaleParser(gson))
        return builder
    }

    /**
     * Sends the current year's day 1 and day 365 as Unix seconds, each keeping the current time of
     * day from Calendar.getInstance(). Milliseconds are divided by 1000, so 1,700,000,000,123 ms
     * becomes 1,700,000,000.
     */
    private fun getDst(
            builder: BatchBuilder,
            userId: Long,
            timeZoneOffset: Int,
            gson: Gson
    ): BatchBuilder {
        val calendar: Calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_YEAR, 1)
        val timeFrom = calendar.time.time / 1000
        calendar.set(Calendar.DAY_OF_YEAR, 365)
        val timeTo = calendar.time.time / 1000
        builder.add("user/get_dst_time",
                hashMapOf<String, JsonPrimitive>().apply {
                    put("userId", JsonPrimitive(userId))
                    put("timeFrom", JsonPrimitive(timeFrom))
                    put("timeTo", JsonPrimitive(timeTo))
                }, UserDstParser(gson))
        return builder
    }

    /**
     * Adds the layer call only when mapZones has entries. For example {7: [10, 11]} becomes zones
     * [{"resourceId": 7, "zoneId": [10, 11]}].
     */
    private fun createGeofencesLayer(
            builder: BatchBuilder,
            mapZones: HashMap<Long, List<Long>>,
            zonesFlags: Int,
            gson: Gson
    ): BatchBuilder {
        if (mapZones.isNotEmpty()) {
            val resourcesArray = JsonArray().apply {
                mapZones.forEach { (resId: Long, zonesId: List<Long>) ->
                    add(JsonObject().apply {
                        addProperty("resourceId", resId)
                        val list = JsonArray().apply {
                            zonesId.forEach { id ->
                                add(id)
                            }
                        }
                        add("zoneId", list)
                    })
                }
            }
            val layerArgs = JsonObject().apply {
                // The layer name must match the one used in removeGeofencesLayer, or the later
                // remove will not target this layer.
                addProperty("layerName", "layerName")
                add("zones", resourcesArray)
                addProperty("flags", zonesFlags)
            }
            builder.add("render/create_zones_layer",
                    layerArgs, ErrorParser(gson))
        }
        return builder
    }

    private fun removeGeofencesLayer(
            builder: BatchBuilder,
            gson: Gson
    ): BatchBuilder {
        builder.add("render/remove_layer",
                JsonObject().apply {
                    addProperty("layerName", "layerName")
                }, ErrorParser(gson))
        return builder
    }

    /**
     * Sends an empty argument object, so it carries no parameters.
     */
    private fun clearReports(
            builder: BatchBuilder,
            gson: Gson
    ): BatchBuilder {
        builder.add("report/cleanup_result",
                JsonObject(), ErrorParser(gson))
        return builder
    }

    /**
     * Changes unit subscriptions and stores the monitoring mode. The unit list property is stored
     * only when not hosting. Results may contain units and unit groups.
     */
    override fun updateMonitoringUnits(
            itemId: Long,
            addUnits: List<Long>,
            removeUnits: List<Long>,
            monitoringUnits: List<Long>,
            isHosting: Boolean,
            sid: String
    ): Map<ItemType, List<Any>> {
        val gson = Gson()
        val builder =
                BatchBuilder().apply {
                    changeDataFlags(this, addUnits, removeUnits, gson = gson)
                    updateUserMonitoringModeProperty(this, itemId, isHosting, gson)
                    // Inside this branch isHosting is always false, so the property written here
                    // is always "m_monu".
                    if (!isHosting) {
                        updateUserMonitoringUnitsProperty(this, itemId, monitoringUnits, isHosting,
                                gson)
                    }
                }

        val batchResponse = checkError(batchApi.batch(urlHelper.apiUrl, builder, sid))

        val userDataFlags = batchResponse.getResponseBySVC("core/update_data_flags")
        val userDataFlagsResult = checkError(userDataFlags!!)!! as Map<ItemType, List<Item>>

        return mutableMapOf<ItemType, List<Any>>().apply {
            userDataFlagsResult.forEach {
                put(it.key, when (it.key) {
                    ItemType.AVL_UNIT -> {
                        it.value.toAppUnitDataList()
                    }
                    ItemType.AVL_UNIT_GROUP -> {
                        it.value.toGroupDataList()
                    }
                    else -> throw IllegalArgumentException("Invalid ItemType = ${it.key}")
                })
            }
        }

    }

    /**
     * Same flow as updateMonitoringUnits but for groups: both unit and group subscriptions change,
     * and the group map is stored as JSON under "m_mongr" when not hosting.
     */
    override fun updateMonitoringGroups(
            itemId: Long,
            addUnits: List<Long>,
            removeUnits: List<Long>,
            addGroups: List<Long>,
            removeGroups: List<Long>,
            monitoringGroups: Map<Long, List<Long>>,
            isHosting: Boolean,
            sid: String
    ): Map<ItemType, List<Any>> {
        val gson = Gson()
        val builder =
                BatchBuilder().apply {
                    changeDataFlags(this, addUnits, removeUnits, addGroups, removeGroups, gson)
                    updateUserMonitoringModeProperty(this, itemId, isHosting, gson)
                    if (!isHosting) {
                        updateUserMonitoringGroupsProperty(this, itemId, monitoringGroups, isHosting,
                                gson)
                    }
                }

        val batchResponse = checkError(batchApi.batch(urlHelper.apiUrl, builder, sid))

        val userDataFlags = batchResponse.getResponseBySVC("core/update_data_flags")
        val userDataFlagsResult = checkError(userDataFlags!!)!! as Map<ItemType, List<Item>>

        return mutableMapOf<ItemType, List<Any>>().apply {
            userDataFlagsResult.forEach {
                put(it.key, when (it.key) {
                    ItemType.AVL_UNIT -> {
                        it.value.toAppUnitDataList()
                    }
                    ItemType.AVL_UNIT_GROUP -> {
                        it.value.toGroupDataList()
                    }
                    else -> throw IllegalArgumentException("Invalid ItemType = ${it.key}")
                })
            }
        }
    }

    /**
     * Adds one update_custom_property call per map entry and sends them all in one batch. Only
     * errors are checked, and nothing is returned.
     */
    override fun updateUserProperties(itemId: Long, properties: Map<String, String>, sid: String) {
        val gson = Gson()
        val builder = BatchBuilder()

        properties.forEach {
            updateUserCustomProperty(builder, itemId, it.key, it.value, gson)
        }

        checkError(batchApi.batch(urlHelper.apiUrl, builder, sid))
    }

    /**
     * monitoringGroups is serialized with Gson, so {1: [2, 3]} is stored as the string
     * {"1":[2,3]}.
     */
    private fun updateUserMonitoringGroupsProperty(
            builder: BatchBuilder,
            itemId: Long,
            monitoringGroups: Map<Long, List<Long>>,
            isHosting: Boolean,
            gson: Gson
    ) =
            updateUserCustomProperty(
                    builder,
                    itemId,
                    if (isHosting) "mongr" else "m_mongr",
                    gson.toJson(monitoringGroups),
                    gson
            )

    private fun updateUserMonitoringUnitsProperty(
            builder: BatchBuilder,
            itemId: Long,
            monitoringUnits: List<Long>,
            isHosting: Boolean,
            gson: Gson
    ) =
            updateUserCustomProperty(
                    builder,
                    itemId,
                    if (isHosting) "monu" else "m_monu",
                    gson.toJson(monitoringUnits),
                    gson
            )

    /**
     * Stores the mode as the string "1" for hosting and "0" otherwise, always under "m_mm".
     */
    private fun updateUserMonitoringModeProperty(
            builder: BatchBuilder,
            itemId: Long,
            isHosting: Boolean,
            gson: Gson
    ) =
            updateUserCustomProperty(
                    builder,
                    itemId,
                    "m_mm",
                    if (isHosting) "1" else "0",
                    gson
            )

    /**
     * Every custom property call is parsed only for errors, and the builder is returned so callers
     * can chain further calls.
     */
    private fun updateUserCustomProperty(
            builder: BatchBuilder,
            userId: Long,
            name: String,
            value: String,
            gson: Gson
    ) = builder.apply {
        add(
                "item/update_custom_property",
                hashMapOf(
                        "itemId" to JsonPrimitive(userId),
                        "name" to JsonPrimitive(name),
                        "value" to JsonPrimitive(value)
                ),
                ErrorParser(gson)
        )
    }

    /**
     * Group lists default to null, so the unit-only caller sends no group changes.
     * UpdateSessionItemsParser is created here without a unit id.
     */
    private fun changeDataFlags(
            builder: BatchBuilder,
            addUnits: List<Long>?,
            removeUnits: List<Long>?,
            addGroups: List<Long>? = null,
            removeGroups: List<Long>? = null,
            gson: Gson
    ) = builder.apply {
        add("core/update_data_flags",
                hashMapOf("spec" to getUpdateDataFlagsSpec(addUnits, removeUnits, addGroups, removeGroups)),
                UpdateSessionItemsParser(gson, urlHelper.apiUrl))
    }

    /**
     * Driver and trailer lookups take the unit id as unitId. Their results are read by service
     * name in unitInfoInitialization.
     */
    private fun getDrivers(
            builder: BatchBuilder,
            itemId: Long
    ) = builder.apply {
        add("resource/get_unit_drivers", hashMapOf<String, JsonPrimitive>(
                "unitId" to JsonPrimitive(itemId)), DriversResolveParser(Gson()))
    }

    private fun getTrailers(
            builder: BatchBuilder,
            itemId: Long
    ) = builder.apply {
        add("resource/get_unit_trailers", hashMapOf<String, JsonPrimitive>(
                "unitId" to JsonPrimitive(itemId)), TrailersResolveParser(Gson()))
    }

}
