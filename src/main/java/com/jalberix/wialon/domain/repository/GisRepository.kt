/*
 * A reverse-geocoding contract: a Position yields a list of Address, while raw latitude and
 * longitude yield a single String.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.Address
import com.jalberix.wialon.domain.entities.Position

interface GisRepository {
    fun getAddress(position: Position): List<Address>
    fun resolveAddress(latitude: Double, longitude: Double): String
}
