/*
 * Holds one geofence for the data layer, identified by its resource and geofence ids. The
 * constructor takes the ids and the basic metrics, while type, flags, wParam, description and
 * points are assigned afterwards.
 */
package com.jalberix.wialon.data.repository.gis

class GeoFenceDetailsData(
    val resourceId : Long,
    val geoFenceId : Long,
    var name : String? = null,
    var color : Int?,
    var area : Double?,
    var minVisibleZoom : Int?,
    var maxVisibleZoom : Int?,
    var perimeter : Double?
) {
    /**
     * Builds a record with only the two ids set and every nullable field null.
     */
    constructor(resourceId : Long, geoFenceId : Long) : this(resourceId, geoFenceId, null, null, null, null, null, null)

    val icon : String? = null
    var flags : Int? = null
    var type : Int? = null
    var wParam : Long? = null
    var description : String = ""
    var points : List<GeoFencePointData> = emptyList()

    /**
     * Equality looks only at the two ids, so records with different names or points still count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GeoFenceDetailsData

        if (resourceId != other.resourceId) return false
        if (geoFenceId != other.geoFenceId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = resourceId.hashCode()
        result = 31 * result + geoFenceId.hashCode()
        return result
    }

}
