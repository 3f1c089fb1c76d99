/*
 * Success callback that appends each geofence, with a mutable copy of its unit list, to the outer
 * closure's geFencesWithUnits. It does not clear entries added earlier.
 */
package com.jalberix.wialon.presentation.dashboard

import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.entities.geofences.Geofence

class DashboardPresenterGetZonesClosure1x2(private val outer: DashboardPresenterGetZonesClosure) :
    (Map<Geofence, List<Pair<AppUnit, UnitState>>>) -> Unit {
    override fun invoke(zones: Map<Geofence, List<Pair<AppUnit, UnitState>>>) {
        zones.forEach { (geofence, units) -> outer.geFencesWithUnits.add(geofence to units.toMutableList()) }
    }
}
