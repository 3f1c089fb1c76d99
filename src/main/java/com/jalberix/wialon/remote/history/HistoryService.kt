/*
 * Builds JSON request bodies that load events for one unit over a time range, sends them, and
 * returns the parsed trips and events. loadTripsFor2Days sends one trips request through
 * eventsApi. loadHistory adds up to four "/events/load" requests to a BatchBuilder, each under its
 * own key and with its own parser, sends them in one batch call and then reads each result back by
 * that key. Every body starts from addMainJsonProperties and then gets a detectors array and a
 * selector. checkError is applied to each call result, and in loadHistory also to each keyed
 * response.
 */
package com.jalberix.wialon.remote.history

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.data.model.HistoryData
import com.jalberix.wialon.data.model.SensorData
import com.jalberix.wialon.data.repository.history.HistoryRemote
import com.jalberix.wialon.remote.batch.Batch
import com.jalberix.wialon.remote.batch.BatchApi
import com.jalberix.wialon.remote.batch.BatchBuilder
import com.jalberix.wialon.remote.core.BaseService
import com.jalberix.wialon.remote.events.EventsApi
import com.jalberix.wialon.remote.parser.history.FuelByIntervalsParser
import com.jalberix.wialon.remote.parser.history.LLSAndSpeedingEventsParser
import com.jalberix.wialon.remote.parser.history.TripsByDayIntervalParser
import com.jalberix.wialon.remote.parser.history.TripsFasterThanSpeedLimitParser

import java.util.Locale

class HistoryService(private val batchApi: BatchApi, private val eventsApi: EventsApi, private val urlHelper: UrlHelper) : BaseService(), HistoryRemote {

    /**
     * Each key links a request added to the batch with its response read back in loadHistory, so
     * the add call and the getResponseByKey call must use the same constant.
     */
    companion object {
        const val KEY_LLS_AND_SPEEDINGS = "key_lls_and_speedings"
        const val KEY_FUEL_BY_INTERVAL = "key_fuel_by_interval"
        const val KEY_TRIPS_BY_DAY_INTERVAL = "key_trips_by_day_interval"
        const val KEY_FIXED_SPEEDINGS = "key_fixed_speedings"
    }

    /**
     * Builds trips parameters with a "*" selector over exactly from..to, sends the JSON as a
     * string with the API URL and sid, and copies the checked result into a mutable list.
     */
    override fun loadTripsFor2Days(unitId: Long, userMeasure: Int, from: Long, to: Long,
                                   sid: String): List<Event> {
        val params = prepareParamsForTrips(unitId, userMeasure, from, to)
        return checkError(eventsApi.loadTripsFor2Days(urlHelper.apiUrl, params.toString(),
                sid)).toMutableList()
    }

    /**
     * topFrom and bottomTo must be non-null, because the LLS request is always added and its
     * builder unwraps both with !!. speedingType 1 adds a speedings detector to that request, 0
     * adds a separate speed-limit request and needs speedLimit, and any other value adds neither.
     * Fuel needs a non-empty sensor list and topFrom. The day-interval request needs dayFrom.
     */
    override fun loadHistory(unitId: Long, topFrom: Long?, dayFrom: Long?,
                             bottomTo: Long?, userMeasure: Int, dayIntervalForTotal: String?,
                             speedingType: Int, speedLimit: Double?, fuelSensors: List<SensorData>?,
                             fuelIntervals: String?, sid: String): HistoryData {
        val batchBuilder = BatchBuilder()
        addLLSAndSpeedingsRequest(batchBuilder, unitId, userMeasure, topFrom, bottomTo,
                speedingType == 1)
        if (speedingType == 0)
            addTripsFasterThanSpeedLimitRequest(batchBuilder, unitId, userMeasure, topFrom,
                    bottomTo, speedLimit!!)
        // fuel data is requested starting six hours before topFrom
        if (fuelSensors != null && fuelSensors.isNotEmpty())
            // Only sensor ids are passed on. For example, topFrom 100000 gives a fuel timeFrom of
            // 100000 - 21600 = 78400, and the range still ends at bottomTo.
            addFuelByIntervalsRequest(batchBuilder, unitId, fuelIntervals, fuelSensors.map {
                it.sensorId
            }, userMeasure, topFrom!! - 6 * 3600,
                    bottomTo)
        // The day-interval range starts 60 * 1440 = 86400 seconds before dayFrom. For example,
        // dayFrom 200000 gives 113600.
        if (dayIntervalForTotal != null)
            addTripsByDayIntervalRequest(batchBuilder, unitId, dayIntervalForTotal, userMeasure,
                    dayFrom!! - 60 * 1440, bottomTo)
        // The whole batch is checked first. A key whose request was not added returns null from
        // getResponseByKey, so the ?.let leaves that field null and skips checkError.
        val batch: Batch = checkError(batchApi.batch(urlHelper.apiUrl, batchBuilder, sid))
        val LLSAndSpeedings = batch.getResponseByKey(KEY_LLS_AND_SPEEDINGS)?.let { checkError(it) }
        val fixedSpeedings = batch.getResponseByKey(KEY_FIXED_SPEEDINGS)?.let { checkError(it) }
        val tripsByFuelInterval = batch.getResponseByKey(KEY_FUEL_BY_INTERVAL)?.let { checkError(it) }
        val tripsByDayInterval = batch.getResponseByKey(KEY_TRIPS_BY_DAY_INTERVAL)?.let { checkError(it) }
        // as? yields null when a response is not a List. Because of type erasure, element types
        // are not verified at runtime, so a wrong element type fails only later, where elements
        // are read.
        return HistoryData(LLSAndSpeedings as? List<Event>,
                fixedSpeedings as? List<Event>, tripsByFuelInterval as? List<Pair<com.jalberix.wialon.data.repository.history.Interval, List<Event>>>,
                tripsByDayInterval as? List<Event>)
    }

    /**
     * Registers the LLS request with its parser under KEY_LLS_AND_SPEEDINGS and returns the same
     * builder it was given.
     */
    private fun addLLSAndSpeedingsRequest(builder: BatchBuilder, itemId: Long, userMeasure: Int, timeFrom: Long?,
                                          timeTo: Long?, loadSpeedings: Boolean): BatchBuilder {
        builder.add("/events/load", KEY_LLS_AND_SPEEDINGS, prepareParamsLLSAndSpeedings(itemId, userMeasure,
                timeFrom, timeTo, loadSpeedings), LLSAndSpeedingEventsParser())
        return builder
    }

    /**
     * lastLocationClickTime and todayStartOfDayInSeconds become the request's timeFrom and timeTo.
     * The !! throws if either is null.
     */
    private fun addFuelByIntervalsRequest(batchBuilder: BatchBuilder, itemId: Long, fuelIntervals: String?,
                                          fuelSensorIds: List<Long>, userMeasure: Int, lastLocationClickTime: Long?,
                                          todayStartOfDayInSeconds: Long?): BatchBuilder {
        batchBuilder.add("/events/load", KEY_FUEL_BY_INTERVAL,
                prepareParamsForFuelByIntervals(fuelIntervals, fuelSensorIds, itemId, userMeasure,
                        lastLocationClickTime!!, todayStartOfDayInSeconds!!), FuelByIntervalsParser())
        return batchBuilder
    }

    /**
     * dayIntervalForTotal becomes the selector expression. A null value for it or for either time
     * throws at the !!.
     */
    private fun addTripsByDayIntervalRequest(batchBuilder: BatchBuilder, itemId: Long, dayIntervalForTotal: String?,
                                             userMeasure: Int, lastLocationClickTime: Long?,
                                             todayStartOfDayInSeconds: Long?): BatchBuilder {
        batchBuilder.add("/events/load", KEY_TRIPS_BY_DAY_INTERVAL,
                prepareParamsForTripsByDayInterval(dayIntervalForTotal!!, itemId, userMeasure,
                        lastLocationClickTime!!, todayStartOfDayInSeconds!!), TripsByDayIntervalParser())
        return batchBuilder
    }

    /**
     * Registers a trips request filtered by speedLimit under KEY_FIXED_SPEEDINGS. Both times must
     * be non-null.
     */
    private fun addTripsFasterThanSpeedLimitRequest(batchBuilder: BatchBuilder, itemId: Long, userMeasure: Int,
                                                    timeFrom: Long?,
                                                    timeTo: Long?, speedLimit: Double): BatchBuilder {
        batchBuilder.add("/events/load", KEY_FIXED_SPEEDINGS,
                prepareParamsForTripsFasterThanSpeedLimit(itemId, userMeasure, timeFrom, timeTo, speedLimit),
                TripsFasterThanSpeedLimitParser())
        return batchBuilder
    }

    /**
     * The lls detector always comes first, and the speedings detector is appended only when
     * loadSpeedings is true. The selector repeats the root time range.
     */
    private fun prepareParamsLLSAndSpeedings(itemId: Long, userMeasure: Int, timeFrom: Long?,
                                             timeTo: Long?,
                                             loadSpeedings: Boolean): JsonObject {
        val root: JsonObject = addMainJsonProperties(itemId, timeFrom!!, timeTo!!, userMeasure)
        val detectors = JsonObject()
        detectors.addProperty("type", "lls")
        detectors.addProperty("filter1", 0)
        val detectorsArray = JsonArray()
        detectorsArray.add(detectors)
        if (loadSpeedings) {
            val detectorsSpeedings = JsonObject()
            detectorsSpeedings.addProperty("type", "speedings")
            detectorsSpeedings.addProperty("filter1", 0)
            detectorsArray.add(detectorsSpeedings)
        }
        // A "*" selector type, unlike the trips-by-interval builders, which send an expr.
        val selector = JsonObject()
        selector.addProperty("type", "*")
        selector.addProperty("timeFrom", timeFrom)
        selector.addProperty("timeTo", timeTo)
        selector.addProperty("detalization", 239)
        root.add("detectors", detectorsArray)
        root.add("selector", selector)
        return root
    }

    /**
     * The selector takes its expr from the caller instead of a fixed type. The detectors hold one
     * trips entry.
     */
    private fun prepareParamsForTripsByDayInterval(daInterval: String, itemId: Long,
                                                   userMeasure: Int, timeFrom: Long,
                                                   timeTo: Long): JsonObject {
        val root: JsonObject = addMainJsonProperties(itemId, timeFrom, timeTo, userMeasure)
        val detectors = JsonObject()
        detectors.addProperty("type", "trips")
        detectors.addProperty("filter1", 0)
        val detectorsArray = JsonArray()
        detectorsArray.add(detectors)
        val selector = JsonObject()
        selector.addProperty("expr", daInterval)
        selector.addProperty("timeFrom", timeFrom)
        selector.addProperty("timeTo", timeTo)
        selector.addProperty("detalization", 111)
        root.add("detectors", detectorsArray)
        root.add("selector", selector)
        return root
    }

    private fun prepareParamsForFuelByIntervals(fuelIntervals: String?, fuelSensorIds: List<Long>?, itemId: Long,
                                                userMeasure: Int, timeFrom: Long,
                                                timeTo: Long): JsonObject {
        val root: JsonObject = addMainJsonProperties(itemId, timeFrom, timeTo, userMeasure)
        // The detectors are identical, and no sensor id is written into them, so only the count
        // reflects the sensors. For example, three ids give three equal lls entries, and a null
        // list gives an empty array.
        val detectorsList = mutableListOf<JsonObject>()
        // one lls detector per fuel sensor
        fuelSensorIds?.forEach { _ ->
            if (fuelSensorIds.isNotEmpty()) {
                val detectors = JsonObject()
                detectors.addProperty("type", "lls")
                detectors.addProperty("filter1", 0)
                detectorsList.add(detectors)
            }
        }
        val detectorsArray = JsonArray()
        detectorsList.forEach { detectorsArray.add(it) }
        val selector = JsonObject()
        // If fuelIntervals is null, Gson stores a JSON null for expr instead of leaving the field
        // out.
        selector.addProperty("expr", fuelIntervals)
        selector.addProperty("timeFrom", timeFrom)
        selector.addProperty("timeTo", timeTo)
        selector.addProperty("detalization", 193)
        root.add("detectors", detectorsArray)
        root.add("selector", selector)
        return root
    }

    /**
     * Shared by loadTripsFor2Days only. It is the single builder with a trips detector and a "*"
     * selector.
     */
    private fun prepareParamsForTrips(itemId: Long, userMeasure: Int, timeFrom: Long, timeTo: Long): JsonObject {
        val root: JsonObject = addMainJsonProperties(itemId, timeFrom, timeTo, userMeasure)
        val detectors = JsonObject()
        detectors.addProperty("type", "trips")
        detectors.addProperty("filter1", 0)
        val detectorsArray = JsonArray()
        detectorsArray.add(detectors)

        val selector = JsonObject()
        selector.addProperty("type", "*")
        selector.addProperty("timeFrom", timeFrom)
        selector.addProperty("timeTo", timeTo)
        selector.addProperty("detalization", 47)
        root.add("detectors", detectorsArray)
        root.add("selector", selector)
        return root
    }

    private fun prepareParamsForTripsFasterThanSpeedLimit(itemId: Long, userMeasure: Int, timeFrom: Long?,
                                                          timeTo: Long?,
                                                          speedLimit: Double): JsonObject {
        val root: JsonObject = addMainJsonProperties(itemId, timeFrom!!, timeTo!!, userMeasure)
        val detectors = JsonObject()
        detectors.addProperty("type", "trips")
        detectors.addProperty("filter1", 0)
        val detectorsArray = JsonArray()
        detectorsArray.add(detectors)
        val selector = JsonObject()
        // speedLimit is formatted with Double.toString, so 60.0 becomes "trips{s>60.0}".
        selector.addProperty("expr", "trips{s>$speedLimit}")
        selector.addProperty("timeFrom", timeFrom)
        selector.addProperty("timeTo", timeTo)
        selector.addProperty("detalization", 139)
        root.add("detectors", detectorsArray)
        root.add("selector", selector)
        return root
    }

    /**
     * Every request body begins here. It is fresh per call, so builders can add detectors and
     * selector without affecting each other. lang is read from the device default locale at call
     * time, for example "en".
     */
    private fun addMainJsonProperties(itemId: Long, timeFrom: Long,
                                      timeTo: Long, userMeasure: Int): JsonObject {
        val root = JsonObject()
        root.addProperty("itemId", itemId)
        root.addProperty("ivalType", 1)
        root.addProperty("timeFrom", timeFrom)
        root.addProperty("timeTo", timeTo)
        root.addProperty("measure", userMeasure)
        // A change of the default locale between calls changes the language sent with the next
        // request.
        root.addProperty("lang", Locale.getDefault().language)
        return root
    }


}
