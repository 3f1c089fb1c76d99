/*
 * Holds a latitude and longitude pair as doubles.
 */
package com.jalberix.wialon.remote.model

data class AddressPosition(val lat: Double,
                   val lon: Double)
