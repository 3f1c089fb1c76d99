/*
 * Holds one geofence's details, identified by resourceId and geoFenceId; only constructor
 * properties take part in the generated equals, hashCode, copy and toString.
 */
package com.jalberix.wialon.domain.entities.geofences

data class GeoFenceDetails(
    val resourceId: Long,
    val geoFenceId: Long,
    var name: String,
    var color: Int?,
    var area: Double?,
    var minVisibleZoom: Int?,
    var maxVisibleZoom: Int?,
    var perimeter: Double?,
    var description: String = ""
) {
    /**
     * Body properties like these are outside data-class equality, so instances differing only here
     * compare equal.
     */
    var flags: Int? = null
    var measure: Int = 0
    var type: Int? = null
    var wParam: Long? = null
    var points: List<GeoFencePoint> = emptyList()
    var icon: String = ""
}
