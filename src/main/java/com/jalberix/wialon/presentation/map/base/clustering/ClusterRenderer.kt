/*
 * Keeps the map's markers in step with the latest list of clusters by comparing it with what is
 * already drawn. render works out which clusters to add and which to remove using Cluster
 * equality, then draws the new ones and removes the outdated ones. A new single-item cluster that
 * matches an outdated single-item cluster is not redrawn; its existing marker is moved instead.
 * Icons come from the icon generator, which must be set before render, and are built on the IO
 * dispatcher. Marker taps reach the callbacks through the listener installed in init, and destroy
 * undoes both the markers and the listener.
 */
package com.jalberix.wialon.presentation.map.base.clustering

import android.graphics.Bitmap

import com.jalberix.wialon.presentation.map.base.AppMap
import com.jalberix.wialon.presentation.map.base.OnMarkerClickListener
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ClusterRenderer(private val map: AppMap) {

    /**
     * These are the clusters currently drawn; each one's data holds its UnitMarker, which removal
     * and destroy cast back to remove the marker from the map.
     */
    private val clustersOnMap = mutableListOf<Cluster<UnitMarker>>()
    private var mCallbacks: ClusterManager.Callbacks<UnitMarker>? = null
    private var mIconGenerator: IconGenerator<UnitMarker>? = null

    private val onMarkerClickListener = object : OnMarkerClickListener {
        override fun onMarkerClick(data: Any?) {
            // Taps on markers that do not carry a Cluster, or taps made while no callbacks are
            // set, are ignored.
            if (data is Cluster<*> && mCallbacks != null) {
                @Suppress("UNCHECKED_CAST")
                data as Cluster<UnitMarker>

                // Several items go to onClusterClick and exactly one goes to onClusterItemClick; a
                // cluster with no items triggers neither.
                if (data.items.size > 1) {
                    mCallbacks?.onClusterClick(data)
                } else if (data.items.size == 1) {
                    mCallbacks?.onClusterItemClick(data.items.first())
                }
            }
        }
    }

    init {
        map.onMarkerClickListener = onMarkerClickListener
    }

    fun setCallbacks(listener: ClusterManager.Callbacks<UnitMarker>?) {
        mCallbacks = listener
    }

    fun setIconGenerator(iconGenerator: IconGenerator<UnitMarker>) {
        mIconGenerator = iconGenerator
    }

    suspend fun render(clusters: List<Cluster<UnitMarker>>) {
        val clustersToAddOnMap = mutableListOf<Cluster<UnitMarker>>()
        val clustersToRemoveFromMap = ArrayList<Cluster<UnitMarker>>()
        //We need to add all new clusters on map
        clusters.forEach {
            // contains relies on Cluster's equals, so a cluster that compares equal to one already
            // drawn stays untouched.
            if (!clustersOnMap.contains(it)) {
                clustersToAddOnMap.add(it)
            }
        }

        //We need to delete all outdated clusters from map
        clustersOnMap.forEach {
            if (!clusters.contains(it)) {
                clustersToRemoveFromMap.add(it)
            }
        }

        for (it in clustersToAddOnMap) {
            // Only single-item clusters can take over an outdated marker, which is why
            // findSameIdCluster can safely read items[0].
            if (clustersToRemoveFromMap.isNotEmpty() && it.items.size == 1) {
                val sameIdCluster = findSameIdCluster(it, clustersToRemoveFromMap)
                if (sameIdCluster != null) {
                    // The matched entry is replaced by a new Cluster wrapping the marker returned
                    // by updateUnitMarkerPosition, so clustersOnMap never holds both.
                    clustersOnMap.remove(sameIdCluster)
                    val clusterMarker = map.updateUnitMarkerPosition(
                        sameIdCluster.items[0],
                        it.latitude,
                        it.longitude
                    )
                    val updatedCluster = Cluster(
                        it.latitude,
                        it.longitude,
                        mutableListOf(clusterMarker),
                        clusterMarker
                    )
                    clustersOnMap.add(updatedCluster)
                    // Dropping the match here stops the final removal loop from deleting the
                    // marker that was just moved.
                    clustersToRemoveFromMap.remove(sameIdCluster)
                    continue
                }
            }

            // A multi-item cluster gets a freshly created cluster marker, while a single item is
            // drawn using the item itself as its marker.
            val marker: UnitMarker = if (it.items.size > 1) {
                map.createClusterMarker(it.latitude, it.longitude)
            } else {
                it.items.first()
            }

            it.data = marker
            // Only the bitmap is built on the IO dispatcher; execution returns to the caller's
            // context before the marker is added to the map.
            val icon = withContext(Dispatchers.IO) {
                getMarkerIcon(it)
            }
            marker.clusterData = it
            map.addUnitMarker(marker, icon)
            clustersOnMap.add(it)
        }

        // Removal runs after all additions, so the only outdated clusters left here are those that
        // no new cluster took over.
        clustersToRemoveFromMap.forEach {
            map.removeUnitMarker(it.data as UnitMarker)
            clustersOnMap.remove(it)
        }
    }

    private fun findSameIdCluster(
        cluster: Cluster<UnitMarker>,
        clustersToRemove: ArrayList<Cluster<UnitMarker>>
    ): Cluster<UnitMarker>? {
        clustersToRemove.forEach {
            if (it.items.size == 1) {
                // A match needs the id and every display field to be equal, so a unit whose course
                // changed, for example, gets a new marker and a newly generated icon rather than a
                // moved one.
                if (it.items[0].id == cluster.items[0].id &&
                    it.items[0].name == cluster.items[0].name &&
                    it.items[0].iconUrl == cluster.items[0].iconUrl &&
                    it.items[0].rotateIcon == cluster.items[0].rotateIcon &&
                    it.items[0].showDirection == cluster.items[0].showDirection &&
                    it.items[0].course == cluster.items[0].course &&
                    it.items[0].isActive == cluster.items[0].isActive
                ) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * Both branches throw NullPointerException if setIconGenerator has not been called yet.
     */
    internal fun getMarkerIcon(cluster: Cluster<UnitMarker>): Bitmap {
        return if (cluster.items.size > 1) {
            mIconGenerator!!.getClusterIcon(cluster)
        } else {
            mIconGenerator!!.getClusterItemIcon(cluster.items[0])
        }
    }

    fun destroy() {
        clustersOnMap.forEach {
            map.removeUnitMarker(it.data as UnitMarker)
        }
        clustersOnMap.clear()
        // Clearing the listener means taps after destroy no longer reach this renderer's
        // callbacks.
        map.onMarkerClickListener = null
    }
}
