package com.jalberix.wialon.presentation.map.base.entities

/**
 * Equality is an exact Double comparison of both coordinates.
 */
data class Position(val latitude: Double, val longitude: Double)
