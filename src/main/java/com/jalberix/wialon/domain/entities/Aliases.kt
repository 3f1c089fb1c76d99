/*
 * Short names for a nullable Position, ServerTime and an Int pair.
 */
package com.jalberix.wialon.domain.entities

typealias EventMessage = Position?

typealias ServerTimeWithZone = ServerTime

typealias UnitInfoTab = Pair<Int, Int>
