/*
 * Pairs one AppUnit with its list of Address zones as an immutable value.
 */
package com.jalberix.wialon.domain.entities.dashboard

import com.jalberix.wialon.domain.entities.Address
import com.jalberix.wialon.domain.entities.AppUnit

data class UnitWithZones(
    val unit: AppUnit,
    val zones: List<Address>
)
