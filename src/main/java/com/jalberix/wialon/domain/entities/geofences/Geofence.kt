/*
 * Describes a geofence with an optional bounding box and centre, exposing name through NamedItem.
 */
package com.jalberix.wialon.domain.entities.geofences

import com.jalberix.wialon.domain.core.NamedItem

data class Geofence(
    val id: Long,
    var resourceId: Long,
    override val name: String,
    val icon: String?,
    val description: String?,
    val type: Int?,
    val minX: Double?,
    val minY: Double?,
    val maxX: Double?,
    val maxY: Double?,
    val centerX: Double?,
    val centerY: Double?
) : NamedItem() {
    /**
     * Declared outside the constructor, so equality and copy ignore it; it starts null.
     */
    var isVisible: Boolean? = null
}
