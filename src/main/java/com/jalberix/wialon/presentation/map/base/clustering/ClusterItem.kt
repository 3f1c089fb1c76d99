/*
 * Defines the identity, display fields and coordinates an item needs for clustering.
 */
package com.jalberix.wialon.presentation.map.base.clustering

interface ClusterItem : QuadTreePoint {
    var name: String
    var iconUrl: String?
    val id: Long?
    override val latitude: Double
    override val longitude: Double
    var clusterData: Any?
}
