/*
 * Carries unit states keyed by the Long that UnitsStateParser uses as each unit's id.
 */
package com.jalberix.wialon.remote.item

import com.jalberix.wialon.remote.model.UnitState

class UnitsStateResponse(val unitsStates: Map<Long, UnitState>)
