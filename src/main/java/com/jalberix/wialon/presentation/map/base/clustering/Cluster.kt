/*
 * Holds a cluster's position, its member items and optional attached data.
 */
package com.jalberix.wialon.presentation.map.base.clustering

data class Cluster<T : ClusterItem>(
    val latitude: Double,
    val longitude: Double,
    val items: MutableList<T>,
    var data: Any? = null)
