/*
 * Wraps another tile provider with a disk cache keyed by x, y, zoom and layer name. getTile tries
 * readTile first. On a miss it asks the delegate and, if the tile has data, stores it through
 * writeTile before returning it. Each cache entry holds three values at fixed indexes: the raw
 * bytes, the height and the width. Each value is written and read as a separate stream.
 */
package com.jalberix.wialon.presentation.map.base.google

import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import com.jalberix.wialon.presentation.map.base.cache.DiskLruCache
import java.io.DataInputStream
import java.io.DataOutputStream

/**
 * Serves tiles of [delegate] through the disk cache: a cached tile is read from disk, a new one is stored after loading.
 */
class GmsCachedTileProvider(
    private val layerName: String,
    private val delegate: TileProvider,
    private val cache: DiskLruCache
) : TileProvider {

    override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
        // Example: x=3, y=5, zoom=7 on layer "roads" gives "3_5_7_roads". Adding the layer name
        // keeps layers that share coordinates apart.
        val key = "${x}_${y}_${zoom}_$layerName"
        readTile(key)?.let { return it }
        val tile = delegate.getTile(x, y, zoom)
        // A null tile or a tile without data is returned but not cached, so the delegate is asked
        // again the next time.
        if (tile?.data != null) writeTile(key, tile)
        return tile
    }

    /**
     * Any exception while looking up or reading counts as a miss. An entry missing any of its
     * three values also yields null.
     */
    private fun readTile(key: String): Tile? = try {
        cache.get(key)?.let { snapshot ->
            val data = snapshot.getInputStream(INDEX_DATA)?.use { it.readBytes() }
            val height = snapshot.getInputStream(INDEX_HEIGHT)?.let { DataInputStream(it).use { s -> s.readInt() } }
            val width = snapshot.getInputStream(INDEX_WIDTH)?.let { DataInputStream(it).use { s -> s.readInt() } }
            // The Tile constructor takes width, height, data, which is not the storage order of
            // the indexes.
            if (data != null && height != null && width != null) Tile(width, height, data) else null
        }
    } catch (e: Exception) {
        null
    }

    private fun writeTile(key: String, tile: Tile) {
        // Without an editor nothing is written, and the tile only goes back to the caller.
        val editor = cache.edit(key) ?: return
        try {
            editor.newOutputStream(INDEX_DATA)?.use { it.write(tile.data) }
            editor.newOutputStream(INDEX_HEIGHT)?.let { DataOutputStream(it).use { s -> s.writeInt(tile.height) } }
            editor.newOutputStream(INDEX_WIDTH)?.let { DataOutputStream(it).use { s -> s.writeInt(tile.width) } }
            // The commit comes only after all three writes. Any exception aborts the edit instead
            // of committing it.
            editor.commit()
        } catch (e: Exception) {
            editor.abort()
        }
    }

    /**
     * readTile and writeTile must use the same indexes, or cached values are read under the wrong
     * meaning.
     */
    companion object {
        private const val INDEX_DATA = 0
        private const val INDEX_HEIGHT = 1
        private const val INDEX_WIDTH = 2
    }
}
