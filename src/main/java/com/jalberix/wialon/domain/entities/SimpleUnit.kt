/*
 * Minimal read-only view of a unit whose id and name are required and whose icon URL may be null.
 */
package com.jalberix.wialon.domain.entities

data class SimpleUnit(
    val id: Long,
    val name: String,
    val iconUrl: String?
)
