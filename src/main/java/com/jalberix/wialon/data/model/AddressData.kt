/*
 * Holds a geographic point, given as latitude and longitude, together with a name.
 */
package com.jalberix.wialon.data.model

data class AddressData(
    val latitude: Double,
    val longitude: Double,
    val name: String
)
