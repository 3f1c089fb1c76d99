/*
 * Builds the list of history cards for one unit and one day: trips, parkings between them,
 * speedings nested inside trips, fuel summaries, the unit's live trip when the day is today, and a
 * closing total card. loadHistoryEvents drives a fixed sequence. It loads trips for the day and
 * its neighbours, flags which trips and parkings start or finish inside the day, and creates
 * parkings. It then requests detail over a window widened to cover trips that cross the day
 * borders, converts the result to domain events and enriches them. Finished lists are cached per
 * day offset in eventsMap, and asking for a different unit drops that cache. Point times are
 * milliseconds while day borders are seconds, so most comparisons divide timeMs by 1000.
 */
package com.jalberix.wialon.data.repository.history

import com.jalberix.wialon.data.mapper.addMetricsToSpeed
import com.jalberix.wialon.data.mapper.childEventsToDomain
import com.jalberix.wialon.data.mapper.toDomain
import com.jalberix.wialon.data.mapper.toDomainSimply
import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.data.model.Event.Companion.STATE_PARKING
import com.jalberix.wialon.data.model.Event.Companion.STATE_SPEEDING
import com.jalberix.wialon.data.model.Event.Companion.STATE_TOTAL
import com.jalberix.wialon.data.model.Event.Companion.STATE_TRIP
import com.jalberix.wialon.data.model.SensorData
import com.jalberix.wialon.data.model.item.Point
import com.jalberix.wialon.data.model.item.UnitState
import com.jalberix.wialon.data.repository.BaseRepository
import com.jalberix.wialon.data.repository.events.EventsRemote
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.item.toDomain
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.utils.ServerTime
import com.jalberix.wialon.data.utils.ServerTimeUtils
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.domain.repository.HistoryRepository

import javax.inject.Inject

class HistoryDataRepository @Inject constructor(
        private val eventsRemote: EventsRemote,
        private val historyRemote: HistoryRemote,
        private val itemLocal: ItemLocal,
        private val sessionLocal: SessionLocal
) : HistoryRepository, BaseRepository() {

    /**
     * Unit whose days are held in eventsMap; eventsAreInCache updates it and clears the map when a
     * different unit is requested.
     */
    private var currentUnitId: Long = 0L
    /**
     * Finished domain lists keyed by offsetFromNow; each build replaces its entry whole.
     */
    private val eventsMap: MutableMap<Int, List<UnitEvent>> = mutableMapOf()


    /**
     * The steps depend on their order. createParkingEvents needs the start and finish flags, new
     * parkings must be flagged after they exist, and the live trip must be appended before the
     * total card so its distance is counted. clearCache empties the cache for every day, not just
     * this one.
     */
    override fun loadHistoryEvents(
            unitId: Long,
            offsetFromNow: Int,
            speedingMode: Int?,
            speedLimit: Int?,
            speedingMinDuration: Int?,
            clearCache: Boolean
    ): List<UnitEvent> {
        if (clearCache) {
            eventsMap.clear()
        }

        // Only offsets other than 0 are served from cache, so today is rebuilt on every call with
        // the current unit state.
        if (eventsAreInCache(unitId, offsetFromNow)) {
            // The !! holds because eventsAreInCache has just confirmed the key exists.
            return eventsMap[offsetFromNow]!!
        }

        val serverTime = sessionLocal.serverTimeWithZone
        // dayFrom and dayTo are seconds, as the 86400 shift in getTripsFor3Days and the timeMs /
        // 1000 comparisons assume.
        val (dayFrom, dayTo) = getDayInterval(serverTime, offsetFromNow)

        // A mutable copy is needed because parkings are appended and the list is sorted in place.
        val tripsFor3Days = getTripsFor3Days(unitId, dayFrom, dayTo).toMutableList()

        // This must be read before parkings are added. It is the last event, scanning from the
        // end, that ends before dayFrom, and its end point fills missing coordinates of the
        // opening parking.
        val lastPreviousDayTrip = getLastPreviousDayTrip(tripsFor3Days, dayFrom)
        // This first flagging pass lets createParkingEvents decide on the opening and closing
        // parkings from the first and last trips' flags.
        markTripsAndParkingsStartAndFinish(tripsFor3Days, dayFrom, dayTo)

        addParkingEvents(tripsFor3Days, dayFrom, dayTo, lastPreviousDayTrip)
        // The second pass flags the parkings just created; trips get the same values again.
        markTripsAndParkingsStartAndFinish(tripsFor3Days, dayFrom, dayTo)

        // Only trips set the borders. If a trip crosses dayFrom the window starts at that trip's
        // start, e.g. dayFrom 86400 and a trip 80000–90000 give 80000 as the top border; dayTo is
        // handled likewise with the trip's end.
        val (topIntervalBorder, bottomIntervalBorder) = getTopAndBottomIntervalBorders(tripsFor3Days.filter{ it.type == STATE_TRIP}.toMutableList(), dayFrom, dayTo)
        // Keeps trips and parkings that touch the day; the !! relies on the flags, which the
        // marking pass sets only on trips and parkings.
        val tripsFor1Day = tripsFor3Days.filter { it.startedThisDay!! || it.finishedThisDay!! }

        // Arguments are normalised before the request. A fixed mode with limit 0 is sent as
        // speedings off, the limit is converted for measure systems 1 and 2, and the
        // day-interval-for-total string is sent only when a trip crosses a border.
        var historyData = historyRemote.loadHistory(
                unitId,
                topIntervalBorder,
                dayFrom,
                bottomIntervalBorder,
                sessionLocal.measureUser,
                getDayIntervalForTotal(tripsFor3Days, dayFrom, dayTo),
                getCorrectSpeedingMode(speedingMode, speedLimit),
                getMetricSpeedLimit(speedLimit),
                getFuelSensors(unitId),
                prepareTripsIntervalsForFuelString(tripsFor1Day.toDomainSimply().filter { it.type == STATE_TRIP }),
                sessionLocal.sid
        )

        // The !! requires a non-null list from the service. The day's trips are merged in so
        // speedings can be matched to them.
        val dayEvents = historyData.llsAndSpeedingEvents?.toMutableList()!!
        dayEvents.addAll(tripsFor1Day)

        // /--add speedings to Trips--
        markTripsAndParkingsStartAndFinish(dayEvents, dayFrom, dayTo)
        // This runs on the Event list before the domain conversion below. Road mode also removes
        // the nested speedings from dayEvents.
        tryToAddSpeedingsToTrips(dayEvents, historyData.tripsAsSpeedings, speedingMode, speedLimit, speedingMinDuration)
        // /--add speedings to Trips--

        val copyList = dayEvents.toDomainSimply().toMutableList()
        
        // copyList is the list being changed; dayEvents serves only as the source of speedings for
        // a live trip.
        addCurrentTripIfNeeded(
                unitId = unitId,
                offsetFromNow = offsetFromNow,
                domainEvents = copyList,
                events = dayEvents,
                serverTime = serverTime,
                ourTo = dayTo
        )

        // /--add Fuel Consumption--
        val intervalsByFuel = historyData.fuelConsumptionsByIntervals

        // Fuel data is attached only when the service returned it and the unit has a fuel level
        // sensor.
        if (intervalsByFuel != null) {
            addFuelConsumptionIfNeeded(unitId, intervalsByFuel, copyList)
        }
        // /--add Fuel Consumption--

        // /--remove events that go out of day interval--

        removeOutOfDayEvents(copyList, dayFrom, dayTo)

        // /--remove events that go out of day interval--

        // /--add total card--

        addTotalHeader(historyData.tripsByDayIntervalForTotal, copyList, dayFrom, dayTo, offsetFromNow, serverTime, sessionLocal.measureUser)

        // /--add total card--

        addServerTimeToEvents(copyList, serverTime)

        //Ставим timeDiff
        copyList.forEach { event ->
            if (event.type == STATE_TRIP || event.type == STATE_PARKING || event.type == STATE_SPEEDING) {
                // Sets the start second of each trip, parking or speeding, replacing earlier
                // timeDiff values, so the sort below puts these events in chronological order. A
                // missing start gives 0.
                event.timeDiff = ((event.from?.timeMs ?: 0) / 1000)
            }
        }

        //Сортировка
        copyList.sortBy { it.timeDiff }

        // Today's list is stored as well, but eventsAreInCache never returns it.
        eventsMap[offsetFromNow] = copyList
        return copyList
    }

    /**
     * Null when the unit has no sensor list; otherwise only sensors whose type is exactly "fuel
     * level".
     */
    private fun getFuelSensors(unitId: Long): List<SensorData>? {
        return itemLocal.getUnit(unitId).sensors?.filter { sensor -> sensor.type == "fuel level" }
    }

    /**
     * Returns "dayFrom-dayTo" only when a trip crosses either border, e.g. dayFrom 100 and dayTo
     * 200 give "100-200"; otherwise returns null.
     */
    private fun getDayIntervalForTotal(tripsFor2Days: MutableList<Event>, dayFrom: Long, dayTo: Long) = when {
        findTopBorderTrip(tripsFor2Days, dayFrom) != null || findBottomBorderTrip(tripsFor2Days, dayTo) != null -> dayFrom.toString() + "-" + dayTo
        else -> null
    }

    /**
     * A fixed mode with limit 0 and a null mode both become CODE_SPEEDINGS_OFF; any other mode
     * passes through unchanged.
     */
    private fun getCorrectSpeedingMode(speedingMode: Int?, speedLimit: Int?) = when {
        speedingMode == CODE_FIXED_SPEEDING_MODE && speedLimit == 0 -> CODE_SPEEDINGS_OFF
        else -> speedingMode ?: CODE_SPEEDINGS_OFF
    }

    /**
     * Under measure systems 1 and 2 the limit is multiplied by 1.609344, e.g. 60 becomes 96.56064.
     * Other systems keep the limit as it is, and a null limit gives 0.0.
     */
    private fun getMetricSpeedLimit(speedLimit: Int?) = when {
        speedLimit == null -> 0.0
        else -> when (sessionLocal.measureUser) {
            1, 2 -> speedLimit * 1.609344
            else -> speedLimit.toDouble()
        }
    }

    /**
     * Returns the first event, from the end, whose end second is below dayFrom; a missing end
     * counts as 0 and so qualifies. Returns null when every event ends at or after dayFrom.
     */
    private fun getLastPreviousDayTrip(tripsFor2Days: MutableList<Event>, dayFrom: Long): Event? {
        for (i in (tripsFor2Days.indices).reversed()) {
            val event = tripsFor2Days[i]
            val eventToDiv1000 = (event.to?.timeMs?:0) / 1000

            if (eventToDiv1000 < dayFrom) return event
        }
        return null
    }

    /**
     * Requests from one day before dayFrom to one day after dayTo, so trips crossing either border
     * and neighbouring trips for parkings are included.
     */
    private fun getTripsFor3Days(unitId: Long, dayFrom: Long, dayTo: Long) =
            historyRemote.loadTripsFor2Days(
                    unitId,
                    sessionLocal.measureUser,
                    dayFrom - 86400,
                    dayTo + 86400,
                    sessionLocal.sid
            )

    private fun getDayInterval(serverTime: ServerTime, offsetFromNow: Int): Pair<Long, Long> {
        val (dayFrom, dayTo) = ServerTimeUtils.getEventInterval(offsetFromNow, serverTime)
        return Pair(dayFrom, dayTo)
    }

    /**
     * Has a side effect: a new unitId resets currentUnitId and clears the whole cache, so the
     * first call for a unit always loads.
     */
    private fun eventsAreInCache(unitId: Long, offsetFromNow: Int) = when {
        currentUnitId != unitId -> {
            currentUnitId = unitId
            eventsMap.clear()
            false
        }
        offsetFromNow != 0 && eventsMap.containsKey(offsetFromNow) -> true

        else -> false
    }

    /**
     * Does nothing for an empty list. Fixed mode with limit 0 stops here, and otherwise fixed mode
     * needs a non-null limit and minimum duration. Every other mode, including null, uses the road
     * speedings already in eventList.
     */
    private fun tryToAddSpeedingsToTrips(
            eventList: MutableList<Event>,
            tripsAsSpeedings: List<Event>?,
            speedingMode: Int?,
            speedLimit: Int?,
            speedingMinDuration: Int?
    ) {
        if (eventList.isNotEmpty()) {
            when {
                speedingMode != null && speedingMode == CODE_FIXED_SPEEDING_MODE -> {
                    if (speedLimit != null && speedLimit == 0) return
                    putFixedSpeedingsToTrips(tripsAsSpeedings, eventList, speedLimit!!, speedingMinDuration!!)
                }
                else -> {
                    putRoadSpeedingsToTrips(eventList)
                }
            }
        }
    }

    /**
     * Checks the unit's sensors after domain mapping; without a fuel level sensor the intervals
     * are ignored.
     */
    private fun addFuelConsumptionIfNeeded(
            unitId: Long,
            fuelConsumptionsByIntervals: List<Pair<Interval, List<Event>>>,
            domainEvents: MutableList<UnitEvent>
    ) {
        val sensors = itemLocal.getUnit(unitId).sensors?.toDomain()
        val fuelSensorExist = sensors?.filter { sensor -> sensor.type == "fuel level" }
        if (fuelSensorExist.isNullOrEmpty().not()) {
            addFuelConsumptions(fuelConsumptionsByIntervals, domainEvents)
        }
    }

    /**
     * Fixed-mode speedings come from tripsAsSpeedings, not from eventList. Each receives the
     * limit, and each trip keeps only speedings inside it lasting at least speedingMinDuration
     * seconds; with 10, a speeding from 100 s to 105 s is dropped. A null tripsAsSpeedings sets
     * trip childEvents to null.
     */
    private fun putFixedSpeedingsToTrips(
            tripsAsSpeedings: List<Event>?,
            eventList: MutableList<Event>,
            speedLimit: Int,
            speedingMinDuration: Int
    ) {
        tripsAsSpeedings?.forEach { it.limit = speedLimit }

        eventList.forEach { event ->
            if (event.type == STATE_TRIP) {
                val speedingIsInTripSeconds = tripsAsSpeedings?.filter { eventSpeeding ->
                    if (speedingIsInTrip(event, eventSpeeding))
                        (eventSpeeding.to!!.timeMs!! / 1000 - eventSpeeding.from!!.timeMs!! / 1000) >= speedingMinDuration
                    else false
                }
                event.childEvents = speedingIsInTripSeconds
            }
        }
    }

    /**
     * For each interval, the target is the domain event that starts at exactly interval.timeFrom
     * seconds; if none matches, that interval's result is discarded. Existing children are copied
     * so speedings stay next to the fuel summary.
     */
    private fun addFuelConsumptions(fuelConsumptionsByIntervals: List<Pair<Interval, List<Event>>>, domainEvents: MutableList<UnitEvent>) {
        fuelConsumptionsByIntervals.forEach { (interval, fuelConsumptionRawItems) ->
            val trip = domainEvents.firstOrNull { (it.from?.timeMs?.div(1000)) == interval.timeFrom }
            val newChildEvents = if (!trip?.childEvents.isNullOrEmpty())
                trip?.childEvents?.toMutableList() else mutableListOf()

            val fuelConsumptionEvents =
                    fuelConsumptionRawItems.childEventsToDomain()

            // Total over all fuel items of the interval; null items and missing values add 0.
            var totalConsumption = 0.0

            fuelConsumptionEvents.forEach {
                totalConsumption += it?.totalConsumption ?: 0.0
            }

            val userMeasure = sessionLocal.measureUser

            // Trip distance is divided by 5280 for measure systems 1 and 2 and by 1000 otherwise;
            // a missing distance gives 0.0.
            val distanceInMetersOrMiles = when (userMeasure) {
                1, 2 -> FEET_IN_A_MILE
                else -> METERS_IN_KM
            }

            val distanceInMetersOrMilesDouble = (trip?.distance?.div(distanceInMetersOrMiles.toDouble())
                    ?: 0.0)

            // Systems 0 and 3 give fuel per 100 units: a distance of 50000 / 1000 = 50 with a
            // total of 4 gives 100 / (50 / 4) = 8.0. Systems 1 and 2 give distance per fuel unit:
            // 52800 / 5280 = 10 over a total of 2 gives 5.0. The value is used only when the total
            // exceeds 0.5.
            val consumptionPerDistance = when (userMeasure) {
                0, 3 -> 100 / (distanceInMetersOrMilesDouble / totalConsumption)
                1, 2 -> distanceInMetersOrMilesDouble / totalConsumption
                else -> 0.0
            }

            // Only the first mapped fuel item is added, as the summary child, and only when the
            // interval total exceeds 0.5.
            if (fuelConsumptionEvents.isNotEmpty()) {
                val totalFuelConsumption = fuelConsumptionEvents.first()

                if (totalConsumption > 0.5 && totalFuelConsumption != null) {
                    totalFuelConsumption.consumptionPerDistance = consumptionPerDistance
                    totalFuelConsumption.userMeasure = userMeasure
                    newChildEvents?.add(totalFuelConsumption)
                }
            }

            // Every child, speedings included, gets the user's measure; the children are then
            // sorted by start time, with a missing start first.
            newChildEvents?.forEach { it?.userMeasure = userMeasure }

            newChildEvents?.sortBy { it?.from?.timeMs }

            trip?.childEvents = newChildEvents
        }
    }

    /**
     * Joins "from-to" pairs in seconds with |, e.g. trips 100–200 and 300–400 give
     * "100-200|300-400". An empty list gives an empty string, and a missing time prints as null.
     */
    private fun prepareTripsIntervalsForFuelString(trips: List<UnitEvent>): String {
        var intervals = ""
        trips.forEachIndexed { i, unitEvent ->
            intervals += (unitEvent.from?.timeMs?.div(1000)).toString() + "-" + unitEvent.to?.timeMs?.div(1000)
            if (i != trips.size - 1) {
                intervals += "|"
            }
        }
        return intervals
    }

    /**
     * Each border stays as given unless a trip straddles it, in which case the straddling trip's
     * start or end is used so the request covers that trip.
     */
    private fun getTopAndBottomIntervalBorders(tripsFor3Days: MutableList<Event>, ourFrom: Long, ourTo: Long): Pair<Long?, Long?> {
        val topBorderTrip = findTopBorderTrip(tripsFor3Days, ourFrom)
        val bottomBorderTrip = findBottomBorderTrip(tripsFor3Days, ourTo)
        val topIntervalBorder = if (topBorderTrip != null) topBorderTrip.from?.timeMs?.div(1000) else ourFrom
        val bottomIntervalBorder = if (bottomBorderTrip != null) bottomBorderTrip.to?.timeMs?.div(1000) else ourTo
        return Pair(topIntervalBorder, bottomIntervalBorder)
    }

    /**
     * startedThisDay needs a start inside [dayFrom, dayTo]. finishedThisDay needs an end inside
     * [dayFrom + 1, dayTo], so with dayFrom 1000 a trip ending at 1000 does not finish this day.
     * Both times must be non-null, and other event types are left untouched.
     */
    private fun markTripsAndParkingsStartAndFinish(eventList: MutableList<Event>, dayFrom: Long, dayTo: Long) {
        eventList.forEach { event ->
            if (event.type == STATE_TRIP || event.type == STATE_PARKING) {
                val tripStartedThisDay = event.from!!.timeMs!! / 1000
                event.startedThisDay = dayFrom <= tripStartedThisDay && dayTo >= tripStartedThisDay

                val tripFinishedThisDay = event.to!!.timeMs!! / 1000
                event.finishedThisDay = !((1 + dayFrom) > tripFinishedThisDay || dayTo < tripFinishedThisDay)
            }
        }
    }

    /**
     * Sorting places each parking between the trips it connects.
     */
    private fun addParkingEvents(eventList: MutableList<Event>, dayTimeFrom: Long, dayTimeTo: Long, lastPreviousDayTrip: Event?) {
        eventList.addAll(createParkingEvents(eventList, dayTimeFrom, dayTimeTo, lastPreviousDayTrip))
        eventList.sortBy { it.from?.timeMs }
    }

    /**
     * Each trip's children are the speedings inside its window. Only afterwards are those
     * speedings removed from eventList, so they no longer appear at the top level; doing the
     * removal first would leave trips without children. The filtered trip list is a copy, so
     * removing from eventList inside its loop is allowed.
     */
    private fun putRoadSpeedingsToTrips(eventList: MutableList<Event>) {

        eventList.forEach { event ->
            if (event.type == STATE_TRIP) {
                val speedingIsInTripSeconds = eventList.filter {
                    return@filter speedingIsInTrip(event, it)
                }
                event.childEvents = speedingIsInTripSeconds
            }
        }

        eventList.filter { it.type == STATE_TRIP }.forEach { trip ->
            eventList.removeAll { puzzle -> puzzle.type == STATE_SPEEDING && speedingIsInTrip(trip, puzzle) }
        }

    }

    /**
     * Returns the first trip, in list order, starting strictly before timeFrom and ending strictly
     * after it; a trip starting exactly at the border does not count.
     */
    private fun findTopBorderTrip(events: MutableList<Event>, timeFrom: Long): Event? {
        events.forEach { event ->
            if (event.type == STATE_TRIP) {
                val tripIsInInterval = event.from!!.timeMs!! / 1000 < timeFrom && event.to!!.timeMs!! / 1000 > timeFrom
                if (tripIsInInterval) return event
            }
        }
        return null
    }

    /**
     * Same test as findTopBorderTrip against timeTo; a trip ending exactly at timeTo does not
     * count.
     */
    private fun findBottomBorderTrip(events: MutableList<Event>, timeTo: Long): Event? {
        events.forEach { event ->
            if (event.type == STATE_TRIP) {
                val tripIsInInterval = event.from!!.timeMs!! / 1000 < timeTo && event.to!!.timeMs!! / 1000 > timeTo
                if (tripIsInInterval) return event
            }
        }
        return null
    }

    /**
     * Null or non-speeding events are never inside. Otherwise both ends are compared inclusively
     * in milliseconds, and all four times must be non-null.
     */
    fun speedingIsInTrip(trip: Event, speeding: Event?): Boolean {
        return if (speeding?.type != STATE_SPEEDING) false
        else speeding!!.from!!.timeMs!! >= trip.from!!.timeMs!! && speeding.to!!.timeMs!! <= trip.to!!.timeMs!!
    }

    /**
     * Only states 1 and 2, which addCurrentTripIfNeeded treats as moving, fetch a track from
     * packet messages between the state's from and to in seconds. Any exception, including a
     * missing time or coordinate, yields an empty track.
     */
    private fun getStateTrack(lastState: UnitState?): List<Position> {
        return if (lastState == null) listOf()
        else try {
            when (lastState.state) {
                1, 2 -> {
                    val from = lastState.from!!.timeMs!!
                    val to = lastState.to!!.timeMs!!
                    eventsRemote.getPacketMessages(lastState.id, sessionLocal.sid, from / 1000, to / 1000).map { Position(it.y!!, it.x!!) }
                }
                else -> listOf()
            }
        } catch (e: Exception) {
            listOf()
        }
    }

    /**
     * Drops trips flagged as both started and finished this day whose start is before ourFrom and
     * whose end is after ourTo; missing times count as 0.
     */
    private fun removeOutOfDayEvents(domainEvents: MutableList<UnitEvent>, ourFrom: Long, ourTo: Long) {
        domainEvents.removeAll { it.type == STATE_TRIP && it.startedThisDay == true && it.finishedThisDay == true && (it.from?.timeMs ?: 0L) / 1000 < ourFrom && (it.to?.timeMs ?: 0L) / 1000 > ourTo }
    }

    /**
     * Children get the same treatment and must be non-null.
     */
    private fun addServerTimeToEvents(filteredEvents: MutableList<UnitEvent>, serverTime: ServerTime) {
        filteredEvents.forEach { event ->
            addTimeToEvent(event, serverTime)
            event.childEvents?.forEach { childEvent ->
                addTimeToEvent(childEvent!!, serverTime)
            }
        }
    }

    /**
     * Coordinates come from the start point. The zone is resolved at the event's own time, start
     * first and then end, so an event's zone can differ from the day's. Only events with neither
     * time fall back to serverTime.
     */
    private fun addTimeToEvent(event: UnitEvent, serverTime: ServerTime) {
        event.longitude = event.from?.longitude
        event.latitude = event.from?.latitude
        val timeMs = event.from?.timeMs ?: event.to?.timeMs
        val currentServerTime = if (timeMs != null) sessionLocal.getServerTimeWithDstZone(timeMs) else serverTime

        event.serverTime = com.jalberix.wialon.domain.entities.ServerTime(currentServerTime.time, currentServerTime.timeZone)
    }

    /**
     * Appends one STATE_TOTAL card. Moving and parking time are summed in minutes and stored in
     * milliseconds, while distance is summed in the raw unit and then divided by 1000 or 5280.
     */
    private fun addTotalHeader(
            tripsByDayIntervalForTotal: List<Event>?,
            events: MutableList<UnitEvent>,
            ourFrom: Long,
            ourTo: Long,
            offsetFromNow: Int,
            serverTime: ServerTime,
            userMeasure: Int
    ) {
        if (events.isNotEmpty()) {
            val path = arrayListOf<Position>()
            var totalDistanceUnit = ""
            var sumDistance = 0.0
            var movingTime: Long = 0
            // Starts at 1440, the minutes in a full day; for today it becomes getTodayLastsMinutes
            // minus 1.
            var totalHours: Long = 1440

            fun addTrip(trip: UnitEvent) {
                sumDistance += trip.distance!!.toDouble()
                if (totalDistanceUnit.isEmpty())
                    // The unit label is the second space-separated word of the first counted
                    // trip's distanceWithMetrics, e.g. "12.5 km" gives "km", so that text needs a
                    // space.
                    totalDistanceUnit = trip.distanceWithMetrics!!.split(" ")[1]
                path.addAll(trip.track)
            }


            events.forEach { event ->
                // Время на которое будетм считать паркинги
                if (event.type == STATE_TRIP) {
                    val fromDiv1k = event.from!!.timeMs!! / 1000
                    val toDiv1k = event.to!!.timeMs!! / 1000
                    // Clips trips to the day in minutes: with ourFrom 0, a trip from -600 to 1200
                    // counts (1200 - 0) / 60 = 20. A trip spanning the whole day counts 1440.
                    val tripMinutes = when {
                        event.startedThisDay == false && event.finishedThisDay == true -> (toDiv1k - ourFrom) / 60
                        event.startedThisDay == true && event.finishedThisDay == false -> (ourTo - fromDiv1k) / 60
                        event.startedThisDay == false && event.finishedThisDay == false -> 1440L
                        else -> (toDiv1k - fromDiv1k) / 60
                    }
                    movingTime += tripMinutes
                }
            }

            // If any trip crosses a border, distance comes from tripsByDayIntervalForTotal, the
            // data returned for the interval sent by getDayIntervalForTotal. Otherwise it is the
            // sum of the day's trips.
            events.firstOrNull {
                (it.type == STATE_TRIP && it.startedThisDay == false) || (it.type == STATE_TRIP && it.finishedThisDay == false)
            }.let { trip ->
                trip?.let {
                    tripsByDayIntervalForTotal?.toDomainSimply()?.forEach {
                        if (it.type == STATE_TRIP && it.from != null && it.to != null) {
                            addTrip(it)
                        }
                    }
                    // A live trip appended by addCurrentTripIfNeeded is still last here, since
                    // sorting happens afterwards.
                    if (offsetFromNow == 0 && events.last().type == STATE_TRIP) addTrip(events.last())
                } ?: run {
                    events.forEach {
                        if (it.type == STATE_TRIP && it.from != null) {
                            addTrip(it)
                        }
                    }
                }
            }

            val divisor = when (userMeasure) {
                0, 3 -> METERS_IN_KM
                1, 2 -> FEET_IN_A_MILE
                else -> METERS_IN_KM
            }

            sumDistance /= divisor

            // Values below 10 show two decimals and larger ones none, e.g. 3456 m gives "3.46" and
            // 12345 gives "12"; String.format uses the default locale's decimal separator.
            var digitSymbolsFormat = "%.2f"
            if (sumDistance >= 10) {
                digitSymbolsFormat = "%.0f"
            }

            if (offsetFromNow == 0)
                totalHours = (ServerTimeUtils.getTodayLastsMinutes(serverTime) - 1)

            // Parking is the part of the day not spent moving, e.g. 1440 - 300 = 1140 minutes.
            val parkingTime = totalHours - movingTime

            val totalRunAsEvent = Event(
                    type = STATE_TOTAL,
                    from = Point(timeMs = 0L, y = null, x = null),
                    to = Point(timeMs = 0L, y = null, x = null),
                    distanceWithMetrics = String.format(digitSymbolsFormat, sumDistance) + " " + totalDistanceUnit
            )

            val totalRunAsUnitEvent = totalRunAsEvent.toDomain(
                    parkingTime = parkingTime * 60 * 1000,
                    tripTime = movingTime * 60 * 1000,
                    summaryTrack = path
            ).apply { currentDay = ServerTimeUtils.getDayDate(offsetFromNow, serverTime.timeInMs).time }

            events.add(totalRunAsUnitEvent)
        } else {
            // An empty day still gets a total card, without distance or times.
            val totalRunAsEvent = Event(type = STATE_TOTAL)
            val totalRunAsUnitEvent2 = totalRunAsEvent.toDomain().apply { currentDay = ServerTimeUtils.getDayDate(offsetFromNow, serverTime.timeInMs).time }
            events.add(totalRunAsUnitEvent2)
        }
    }

    // Создаем события парковок между поездками
    private fun createParkingEvents(eventList: MutableList<Event>, dayTimeFrom: Long?, dayTimeTo: Long?, lastPreviousDayTrip: Event?): MutableList<Event> {
        // Parkings come from adjacent trip pairs in the list's current order, e.g. a trip ending
        // at 1000 ms followed by one starting at 5000 ms gives a parking from 1000 to 5000. Any
        // event between two trips breaks the pair.
        val parkingList = mutableListOf<Event>()
        eventList.forEachIndexed { index, event ->
            if (event.type == STATE_TRIP && eventList.size > index + 1 && eventList[index + 1].type == STATE_TRIP) {
                parkingList.add(Event(
                        type = STATE_PARKING,
                        from = event.to,
                        to = eventList[index + 1].from
                ))
            }
        }

        // Sorts the caller's list in place before the first and last trips are looked up.
        eventList.sortBy { it.from?.timeMs }

        val firstTrip = eventList.find { it.type == STATE_TRIP }
        // The first trip, being the earliest loaded start, is flagged as starting inside the day
        // only when no loaded trip starts earlier. It then gets a zero-length parking 1 ms before
        // it, and a start point at 0.0 takes its coordinates from lastPreviousDayTrip's end.
        if (firstTrip != null && firstTrip.startedThisDay == true) {
            parkingList.add(
                    Event(
                    type = STATE_PARKING,
                    from = Point(
                            timeMs = firstTrip.from?.timeMs?.minus(1),
                            // если нет предыдущих поездок сегодня и это первая поезка в истории
                            y = if (firstTrip.from?.y == 0.0) lastPreviousDayTrip?.to?.y else firstTrip.from?.y,
                            x = if (firstTrip.from?.x == 0.0) lastPreviousDayTrip?.to?.x else firstTrip.from?.x
                    ),
                    to = Point(
                            timeMs = firstTrip.from?.timeMs?.minus(1),
                            y = firstTrip.from?.y,
                            x = firstTrip.from?.x
                    )
            )
            )
        }

        val lastTrip = eventList.findLast { it.type == STATE_TRIP }
        // Likewise, a last trip that finishes inside the day gets a zero-length parking at its
        // end.
        if (lastTrip != null && lastTrip.finishedThisDay == true) {
            parkingList.add(
                    Event(
                            type = STATE_PARKING,
                            from = Point(
                                    timeMs = lastTrip.to?.timeMs,
                                    y = lastTrip.to?.y,
                                    x = lastTrip.to?.x
                            ),
                            to = Point(
                                    timeMs = lastTrip.to?.timeMs,
                                    y = lastTrip.to?.y,
                                    x = lastTrip.to?.x
                            )
                    )
            )
        }

        return parkingList
    }

    //Добавит последнюю поездку, если день сегодняшний
    private fun addCurrentTripIfNeeded(
            unitId: Long,
            offsetFromNow: Int,
            domainEvents: MutableList<UnitEvent>,
            events: MutableList<Event>,
            serverTime: ServerTime,
            ourTo: Long?
    ) {

        // Acts only for today (offsetFromNow 0) with a known unit state, where states 1 and 2
        // count as moving. When parkings exist, it either rewrites the last element as the last
        // parking running to ourTo, or ends that parking where the current movement began and
        // appends the live trip. When there are none, a moving unit gets the live trip alone.
        val unitState = itemLocal.getUnitState(unitId)
        val stateTrack = getStateTrack(unitState)

        val isMoving = when (unitState?.state) {
            1, 2 -> true //в движении
            else -> false //стоит
        }

        val unitStatePoint = unitState?.from
        val nowTimeMs = serverTime.timeInMs

        //если есть состояние и сегодня обновить парковку
        if (unitState != null && offsetFromNow == 0 && domainEvents.firstOrNull { it.type == STATE_PARKING } != null) {
            val lastParkingUnitEventIndex = domainEvents.indexOfLast { it.type == STATE_PARKING }
            val lastParkingUnitEvent = domainEvents[lastParkingUnitEventIndex] //последняя парковка

            if (!isMoving) {
                // The list's last element is replaced by a copy of the last parking whose end is
                // ourTo converted to milliseconds.
                val i = domainEvents.size - 1

                domainEvents[i] = UnitEvent(
                        type = lastParkingUnitEvent.type,
                        distanceWithMetrics = lastParkingUnitEvent.distanceWithMetrics,
                        avgSpeedWithMetrics = lastParkingUnitEvent.avgSpeedWithMetrics,
                        maxSpeedWithMetrics = lastParkingUnitEvent.maxSpeedWithMetrics,
                        formattedValue = lastParkingUnitEvent.formattedValue,
                        customValue = lastParkingUnitEvent.customValue,
                        from = lastParkingUnitEvent.from,
                        timeDiff = ((nowTimeMs - (lastParkingUnitEvent.from?.timeMs
                                ?: 0L)) / 1000),
                        to = Point(timeMs = ourTo?.times(1000)).toDomain(),
                        track = lastParkingUnitEvent.track
                )

            } else {
                // While moving, the last parking ends where the current movement starts and the
                // live trip follows it; the !! needs unitState.from to be set.
                val index = domainEvents.indexOfLast { it.type == STATE_PARKING }

                // парковка с начала до начала поездки
                domainEvents[index] = UnitEvent(
                        type = lastParkingUnitEvent.type,
                        from = lastParkingUnitEvent.from,
                        to = unitState.from!!.toDomain(),
                        timeDiff = (((unitStatePoint?.timeMs ?: 0L) - (lastParkingUnitEvent.from?.timeMs
                                ?: 0L)) / 1000)
                )

                //поездка с начала до конца
                domainEvents.add(UnitEvent(
                        type = STATE_TRIP,
                        distanceWithMetrics = unitState.distanceWithMetrics,
                        distance = unitState.distance,
                        avgSpeedWithMetrics = unitState.avgSpeedWithMetrics,
                        maxSpeedWithMetrics = addMetricsToSpeed(unitState.maxSpeed, unitState.avgSpeedWithMetrics),
                        from = unitState.from?.toDomain(),
                        to = unitState.to?.toDomain(),

                        timeDiff = when {
                            //если ехал дольше 0 секунд пока
                            nowTimeMs - (unitState.from?.timeMs ?: 0) > 0 -> ((nowTimeMs - (unitState.from?.timeMs
                                    ?: 0)) / 1000)
                            else -> 0
                        },
                        childEvents = events.filter { it.type == STATE_SPEEDING && (it.from!!.timeMs!! > unitState.from!!.toDomain().timeMs!!) }.childEventsToDomain(),
                        track = stateTrack
                ))
            }
        }

        //если есть состояние и сегодня и парковок на сегодня нет
        if (unitState != null
                && offsetFromNow == 0
                && domainEvents.firstOrNull { it.type == STATE_PARKING } == null
                && (isMoving || unitState.from == null)) {
            //создание первой поездки, сейчас поедет, но ранее парковки не было
            if (isMoving) {

                //поездка с начала до конца
                domainEvents.add(UnitEvent(
                        type = STATE_TRIP,
                        from = unitStatePoint?.toDomain(),
                        to = unitState.to?.toDomain(),

                        avgSpeedWithMetrics = unitState.avgSpeedWithMetrics,
                        distanceWithMetrics = unitState.distanceWithMetrics,
                        distance = unitState.distance,

                        maxSpeedWithMetrics = addMetricsToSpeed(unitState.maxSpeed, unitState.avgSpeedWithMetrics),

                        timeDiff = when {
                            //если ехал дольше 0 секунд пока
                            nowTimeMs - (unitState.from?.timeMs ?: 0) > 0 -> ((nowTimeMs - (unitState.from?.timeMs
                                    ?: 0)) / 1000)
                            else -> 0
                        },
                        childEvents = events.filter { it.type == STATE_SPEEDING && it.from!!.timeMs!! > unitState.from!!.toDomain().timeMs!! }.childEventsToDomain(),
                        track = stateTrack
                ))

            }
        }

        // Removes top-level speeding cards inside any trip, the live one included, counting
        // missing times as 0. The filtered trip list is a snapshot, so removing during the loop is
        // allowed.
        domainEvents.filter { it.type == STATE_TRIP }.forEach { trip ->
            domainEvents.removeAll { puzzle ->
                puzzle.type == STATE_SPEEDING
                        && (puzzle.from?.timeMs ?: 0L) >= (trip.from?.timeMs ?: 0L)
                        && (puzzle.to?.timeMs ?: 0L) <= (trip.to?.timeMs ?: 0L)
            }
        }
    }

    /**
     * METERS_IN_KM and FEET_IN_A_MILE are the distance divisors. CODE_SPEEDINGS_OFF and
     * CODE_FIXED_SPEEDING_MODE are the modes checked by getCorrectSpeedingMode and
     * tryToAddSpeedingsToTrips, and any mode other than fixed is handled as road speedings.
     */
    companion object {
        const val METERS_IN_KM: Int = 1000
        const val FEET_IN_A_MILE: Int = 5280
        internal const val CODE_SPEEDINGS_OFF = -1
        internal const val CODE_FIXED_SPEEDING_MODE = 0
        internal const val CODE_ROADS_SPEEDING_MODE = 1
    }
}
