/*
 * Builds the bitmaps that get drawn, one for a single item and one for a multi-item cluster.
 */
package com.jalberix.wialon.presentation.map.base.clustering

import android.graphics.Bitmap

interface IconGenerator<T : ClusterItem> {

    var isUseIcon: Boolean

    fun getClusterItemIcon(clusterItem: T): Bitmap

    fun getClusterIcon(cluster: Cluster<T>): Bitmap
}
