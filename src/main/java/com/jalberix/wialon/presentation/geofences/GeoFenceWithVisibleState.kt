package com.jalberix.wialon.presentation.geofences

import android.os.Parcelable
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.core.NamedItem
import kotlinx.android.parcel.Parcelize

/* If item have visible geofence on map - isVisible is true, else false */
@Parcelize
class GeoFenceWithVisibleState(
        //base GeoFence properties
        override val name: String, //implementation from NamedItem
        val id: Long,
        var resourceId: Long,
        val icon: String?,
        val description: String?,
        val type: Int?,
        val minX: Double?,//(optional) west
        val minY: Double?,//(optional) south
        val maxX: Double?,//(optional) east
        val maxY: Double?,//(optional) north
        val centerX: Double?,//(optional) center longitude for radius
        val centerY: Double?,//(optional) center latitude for radius
        //visible markers
        var isVisible: Boolean = false) : NamedItem(), Parcelable {

    /**
     * Recomputed from type on every read. Any type other than 1 or 3, including null, gets the
     * polygon icon.
     */
    var drawableResByType: Int = 0
        get() = getDrawableForGeoFenceType(type)
        private set

    private fun getDrawableForGeoFenceType(geofenceType: Int?): Int {
        var drawableGeoFence = R.drawable.ic_geofence_poly
        if (geofenceType == TYPE_LINE) {
            drawableGeoFence = R.drawable.ic_geofence_line
        } else if (geofenceType == TYPE_POLYGON) {
            drawableGeoFence = R.drawable.ic_geofence_poly
        } else if (geofenceType == TYPE_CIRCLE) {
            drawableGeoFence = R.drawable.ic_geofence_circle
        }

        return drawableGeoFence
    }

    companion object {

        /**
         * These codes are compared against type to pick the list icon.
         */
        const val TYPE_LINE = 1
        const val TYPE_POLYGON = 2
        const val TYPE_CIRCLE = 3

        /**
         * This is a getter, so every read builds a new instance. Changing resourceId or isVisible
         * on one copy never affects another. Bounds are zero while the circle center is null.
         */
        val emptyInstance: GeoFenceWithVisibleState
            get() = GeoFenceWithVisibleState("", 0, 0, "", "", 0, 0.0, 0.0, 0.0, 0.0, null, null)
    }
}
