/*
 * Bundles the event lists of a history result, each nullable and mutable, with fuel consumption
 * grouped per Interval.
 */
package com.jalberix.wialon.data.model

import com.jalberix.wialon.data.repository.history.Interval

data class HistoryData(var llsAndSpeedingEvents: List<Event>?,
                       var tripsAsSpeedings: List<Event>?,
                       var fuelConsumptionsByIntervals: List<Pair<Interval, List<Event>>>?,
                       var tripsByDayIntervalForTotal: List<Event>?)
