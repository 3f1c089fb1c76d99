/*
 * Builds clusterable map points, either from a UnitModel or as bare cluster points, and sets the
 * display flags after construction.
 */
package com.jalberix.wialon.presentation.map.base.entities

import com.jalberix.wialon.presentation.map.base.clustering.ClusterItem
import com.jalberix.wialon.presentation.model.UnitModel

/**
 * Data-class equality uses only these constructor properties, so markers that differ only in
 * course or flags compare equal.
 */
data class UnitMarker(override val id: Long,
                 override var latitude: Double,
                 override var longitude: Double,
                 override var name: String,
                 override var iconUrl: String?): ClusterItem {
    override var clusterData: Any? = null
    var course: Int? = null
    var data: Any? = null
    var text: Any? = null
    var showDirection: Boolean = false
    var isMoving: Boolean = false
    var rotateIcon: Boolean = false
    var isActive: Boolean = false

    companion object {
        fun createCluster(lat: Double, longitude: Double, iconUrl: String? = null): UnitMarker {
            // Cluster points get id 0 and an empty name.
            val marker = UnitMarker(0, lat, longitude, "", iconUrl)

            return marker
        }

        fun createMarker(unit: UnitModel): UnitMarker {
            // Requires unit.position to be non-null, or this throws a NullPointerException.
            val marker = UnitMarker(unit.id, unit.position!!.latitude, unit.position!!.longitude,
                unit.name, unit.iconUrl)
            marker.course = unit.position!!.course
            // Any nonzero speed counts as moving, so 5 gives true and 0 gives false.
            marker.isMoving = unit.position!!.speed != 0
            // Only exactly 1 enables rotation, so 0 or 2 leave it false.
            marker.rotateIcon = unit.isIconRotate == 1
            marker.showDirection = unit.showDirection

            return marker
        }
    }
}
