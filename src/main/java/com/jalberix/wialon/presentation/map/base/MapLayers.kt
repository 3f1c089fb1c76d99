/*
 * Builds tile-server addresses for one map layer: getUrl gives the server base and getTilePath
 * gives a path template with {X}, {Y} and {Z} tile placeholders. Custom-layer paths also draw on
 * the stored user id from the "session" preferences, the fixed version number and a screen-density
 * bucket. The companion converts between layer integers and display names through two resource
 * arrays.
 */
package com.jalberix.wialon.presentation.map.base

import android.content.Context
import android.content.SharedPreferences
import com.jalberix.wialon.R
import java.util.Locale

class MapLayers(private val layer: Layers, val context: Context) {

    private val preferences: SharedPreferences? = context.getSharedPreferences("session", Context.MODE_PRIVATE)
    /**
     * Only read in the geofence URL and never changed here, so that URL always ends in "/adfurl1".
     */
    private var version = 1

    companion object {
        fun fromInt(value: Int): Layers {
            // Unmatched values fall back to the custom layer; for example, fromInt(99) returns
            // JALBERIX_MAPS.
            return Layers.values().firstOrNull { it.layer == value } ?: Layers.JALBERIX_MAPS
        }

        fun getLayerName(layer: Int, context: Context): String {
            val intArray = context.resources.getIntArray(R.array.google_maps_layers_entries)
            val stringArray = context.resources.getStringArray(R.array.google_maps_layers_values)

            val indexOf = intArray.indexOf(layer)
            // The name array is one behind the integer array, so an integer at index 3 maps to
            // stringArray[2]; index 0 or a missing value (-1) gives "WebGIS".
            return if (indexOf <= 0) {
                "WebGIS"
            } else {
                stringArray[indexOf - 1]
            }
        }

        fun getLayerIndex(layer: String, context: Context): Int {
            val intArray = context.resources.getIntArray(R.array.google_maps_layers_entries)
            val stringArray = context.resources.getStringArray(R.array.google_maps_layers_values)

            return if ("WebGIS" == layer) {
                // An unknown name gives indexOf -1, so -1 + 1 = 0 and it returns the same integer
                // as "WebGIS".
                intArray[0]
            } else intArray[stringArray.indexOf(layer) + 1]
        }

        fun getZoomMax(layer: Layers): Int {
            // Ignores its argument; unlike the instance zoomMax, it never returns 20 for
            // GOOGLE_MAPS.
            return 18
        }
    }

    enum class Layers(val layer: Int) {
        JALBERIX_MAPS(11), GOOGLE_MAPS(1), GOOGLE_MAPS_SATELLITE(2), GOOGLE_MAPS_TERRAIN(3),
        GOOGLE_MAPS_HYBRID(4), OSM(12), JALBERIX_GEOFENCES(-1)
    }

    fun getUrl(baseUrl: String): String {
        val language = Locale.getDefault().language
        return when (layer) {
            Layers.GOOGLE_MAPS -> "http://mt1.google.com/vt/lyrs=r&hl=" + language
            Layers.GOOGLE_MAPS_SATELLITE -> "http://mt1.google.com/vt/lyrs=s&hl=" + language
            Layers.GOOGLE_MAPS_TERRAIN -> "http://mt1.google.com/vt/lyrs=p&hl=" + language
            Layers.GOOGLE_MAPS_HYBRID -> "http://mt1.google.com/vt/lyrs=y&hl=" + language
            Layers.OSM -> "http://a.tile.openstreetmap.org"
            // Host part of the base URL, without the scheme
            Layers.JALBERIX_MAPS -> "http://render.tiles.example/" + baseUrl.split("//".toRegex())[1]
            Layers.JALBERIX_GEOFENCES -> baseUrl + "/adfurl" + version
        }
    }

    fun getTilePath(sid: String = "", density: Float = 1.0f): String {
        val densityConstant = getDensityConstant(density)
        return when (layer) {
            Layers.GOOGLE_MAPS -> "&x={X}&y={Y}&z={Z}"
            Layers.GOOGLE_MAPS_SATELLITE -> "&x={X}&y={Y}&z={Z}"
            Layers.GOOGLE_MAPS_TERRAIN -> "&x={X}&y={Y}&z={Z}"
            Layers.GOOGLE_MAPS_HYBRID -> "&x={X}&y={Y}&z={Z}"
            Layers.OSM -> "/{Z}/{X}/{Y}.png"
            // A missing user_id becomes 0, and a density of 2.0 gives density=3.
            Layers.JALBERIX_MAPS -> "/gis_render/{X}_{Y}_{Z}/" + preferences?.getLong("user_id", 0) + "/tile.png?density=" + densityConstant + "&f=512"
            Layers.JALBERIX_GEOFENCES -> "/avl_render/{X}_{Y}_{Z}/$sid.png"
        }
    }

    val zoomMin: Int
        get() {
            return 2
        }

    val zoomMax: Int
        get() = when (layer) {
            Layers.GOOGLE_MAPS -> 20
            else -> { 18 }
        }

    /**
     * Buckets density by upper bounds: 1.5 gives 2, 2.5 gives 4, and anything above 4 wraps back
     * to 1.
     */
    private fun getDensityConstant(density: Float): Int {
        return when {
            density <= 1 -> 1
            density <= 1.5 -> 2
            density <= 2 -> 3
            density <= 3 -> 4
            density <= 4 -> 5
            else -> 1
        }
    }
}
