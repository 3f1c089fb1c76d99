package com.jalberix.wialon.remote.gis

object GisUtils {

    // Wialon's default address format "1255211008_10_5": street, house, city, region, country levels
    private const val DEFAULT_LEVEL_FLAGS = 1255211008

    class GeocodingParams {
        var flags: Int = DEFAULT_LEVEL_FLAGS
        var city_radius: Double = 10.0
        var dist_from_unit: Double = 5.0
    }

    fun getDefaultLevelFlags(): Int = DEFAULT_LEVEL_FLAGS
}
