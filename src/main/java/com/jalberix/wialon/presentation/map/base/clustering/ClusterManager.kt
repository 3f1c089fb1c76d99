/*
 * Holds items by id, groups them into clusters off the main thread and renders the result on the
 * main thread through ClusterRenderer. Every change to the items, every change to the clustering
 * flag and every map update starts a new pass. A counter lets only the newest pass reach the
 * renderer, and destroy stops later passes from drawing.
 */
package com.jalberix.wialon.presentation.map.base.clustering

import com.jalberix.wialon.presentation.map.base.AppMap
import com.jalberix.wialon.presentation.map.base.OnMapUpdateListener
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.math.pow

/**
 * Groups the items lying closer than [MAX_DISTANCE_DP] on screen at the map's zoom into clusters
 * and hands them to the renderer; re-clusters when the map's zoom changes.
 */
@Suppress("UNCHECKED_CAST")
class ClusterManager<T : ClusterItem>(private val map: AppMap) {

    interface Callbacks<T : ClusterItem> {
        fun onClusterClick(cluster: Cluster<T>): Boolean
        fun onClusterItemClick(clusterItem: T): Boolean
    }

    private val renderer = ClusterRenderer(map)
    /**
     * Keyed by id in insertion order. An item whose id is already present replaces the old one,
     * and the order decides which item seeds each cluster.
     */
    private val items = LinkedHashMap<Long?, T>()
    private val renderLock = Mutex()
    private var useClustering = true
    private var destroyed = false
    private var lastRequest = 0

    init {
        // Chains any listener already on the map, so it still runs before reclustering.
        val listener = map.onMapUpdateListener
        map.onMapUpdateListener = object : OnMapUpdateListener {
            override fun onMapUpdate() {
                listener?.onMapUpdate()
                cluster()
            }
        }
    }

    fun setIconGenerator(iconGenerator: IconGenerator<T>) {
        renderer.setIconGenerator(iconGenerator as IconGenerator<UnitMarker>)
    }

    fun setCallbacks(callbacks: Callbacks<T>?) {
        renderer.setCallbacks(callbacks as Callbacks<UnitMarker>?)
    }

    fun setUseClustering(useClustering: Boolean) {
        if (this.useClustering == useClustering) return
        this.useClustering = useClustering
        cluster()
    }

    fun setItems(newItems: List<T>) {
        items.clear()
        newItems.forEach { items[it.id] = it }
        cluster()
    }

    fun updateItems(newItems: List<T>) {
        newItems.forEach { items[it.id] = it }
        cluster()
    }

    fun cluster() {
        if (destroyed) return
        // Items and zoom are copied before the launch, so the background pass works on a fixed
        // input.
        val snapshot = items.values.toList()
        val zoom = map.zoom
        val request = ++lastRequest
        GlobalScope.launch(Dispatchers.Main) {
            val clusters = withContext(Dispatchers.Default) { getClusters(snapshot, zoom) }
            renderLock.withLock {
                // an older request finishing late must not draw over a newer one
                if (!destroyed && request == lastRequest) renderer.render(clusters as List<Cluster<UnitMarker>>)
            }
        }
    }

    internal fun getClusters(items: List<T>, zoom: Float): List<Cluster<T>> {
        if (!useClustering) return items.map { Cluster(it.latitude, it.longitude, mutableListOf(it)) }
        // Side of the search square in the 0 to 1 world space, halving per whole zoom level: zoom
        // 0 gives 100 / 256 ≈ 0.39 and zoom 10 about 0.00038.
        val span = MAX_DISTANCE_DP / 2.0.pow(zoom.toInt()) / 256
        val tree = QuadTree<T>(0.0, 1.0, 0.0, 1.0)
        items.forEach { tree.add(it) }
        val visited = HashSet<T>()
        val clusters = ArrayList<Cluster<T>>()
        // Each unvisited item seeds a cluster at its own coordinates and takes every unvisited
        // neighbour in its square, so no item appears in two clusters.
        for (item in items) {
            if (item in visited) continue
            val p = item.point
            val near = tree.search(QuadTreeRect(p.x - span / 2, p.x + span / 2, p.y - span / 2, p.y + span / 2))
                .filter { it !in visited }
            val members = (listOf(item) + near).distinct()
            visited.addAll(members)
            clusters.add(Cluster(item.latitude, item.longitude, members.toMutableList()))
        }
        return clusters
    }

    fun destroy() {
        destroyed = true
        items.clear()
        renderer.destroy()
    }

    companion object {
        const val MAX_DISTANCE_DP = 100.0
    }
}
