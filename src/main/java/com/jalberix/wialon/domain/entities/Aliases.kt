package com.jalberix.wialon.domain.entities

typealias EventMessage = Position?

typealias ServerTimeWithYZone = ServerTime

typealias UnitInfoTab = Pair<Int, Int>
