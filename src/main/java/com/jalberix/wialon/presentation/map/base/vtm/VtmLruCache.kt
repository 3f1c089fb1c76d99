/*
 * Stores and loads VTM map tiles in a disk LRU cache, keying each entry by tile x, y, zoom and a
 * tag. getTile looks up that key and wraps the entry's data stream in a reader. writeTile hands
 * out an in-memory buffer for the tile bytes. complete(true) copies those bytes into a cache edit
 * under the same key and commits it. Buffers come from a shared pool guarded by locking the list,
 * so repeated writes reuse buffers instead of allocating new ones.
 */
package com.jalberix.wialon.presentation.map.base.vtm

import com.jalberix.wialon.presentation.map.base.cache.DiskLruCache
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import org.oscim.core.Tile
import org.oscim.tiling.ITileCache

class VtmLruCache(
    val mKeyTag: String,
    private val mCache: DiskLruCache
) : ITileCache {

    /**
     * Pool of reusable write buffers. writeTile takes from it and complete(true) returns a reset
     * buffer. Every access locks on this list.
     */
    private val mCacheBuffers = ArrayList<ByteArrayOutputStream>()

    /**
     * The requested size is ignored, so entry count and eviction are left to DiskLruCache.
     */
    override fun setCacheSize(size: Long) {}

    override fun getTile(tile: Tile?): ITileCache.TileReader? {
        // For example, tile x=5, y=9 at zoom 12 with tag "osm" gives the key "5_9_12_osm".
        val key = generateKey(tile!!.tileX, tile.tileY, tile.zoomLevel.toInt(), mKeyTag)
        try {
            val snapshot = mCache.get(key)

            // A null snapshot is a miss. Both a miss and any exception return null.
            if (snapshot != null) {
                val inputStream1 = snapshot.getInputStream(INDEX_DATA)
                return CacheTileReader(tile, inputStream1!!)
            }
        } catch (except: Exception) {
            except.printStackTrace()
        }

        return null
    }

    override fun writeTile(tile: Tile?): ITileCache.TileWriter? {
        try {
            // Takes the most recently returned buffer, or allocates one with a 32 KB initial
            // capacity when the pool is empty.
            val outputEditorStream = synchronized(mCacheBuffers) {
                if (mCacheBuffers.size == 0) {
                    ByteArrayOutputStream(1024 * 32)
                } else {
                    mCacheBuffers.removeAt(mCacheBuffers.size - 1)
                }
            }
            return CacheTileWriter(tile!!, outputEditorStream)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    inner class CacheTileWriter(
        private val mTile: Tile,
        private val outputEditorStream: ByteArrayOutputStream
    ) : ITileCache.TileWriter {

        override fun getTile(): Tile {
            return mTile
        }

        override fun getOutputStream(): OutputStream {
            return outputEditorStream
        }

        /**
         * With success false, nothing is written and the buffer is not put back in the pool.
         */
        override fun complete(success: Boolean) {
            if (success) {
                val key = generateKey(mTile.tileX, mTile.tileY, mTile.zoomLevel.toInt(), mKeyTag)
                val editor = mCache.edit(key)!!

                //get tile data
                val imageData = outputEditorStream.toByteArray()

                // return the buffer to the pool for reuse
                synchronized(mCacheBuffers) {
                    // The reset happens only after toByteArray has copied the bytes, so the buffer
                    // can go back to the pool before the disk write.
                    outputEditorStream.reset()
                    mCacheBuffers.add(outputEditorStream)
                }

                try {
                    //try to write image data
                    val outputStream = editor.newOutputStream(INDEX_DATA)
                    writeByteArrayToStream(imageData, outputStream!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Commit runs even if the write above threw, because that exception is caught and
                // only printed.
                editor.commit()
            }
        }
    }

    /**
     * Hands out the snapshot's stream as is; the consumer reads the tile bytes straight from disk.
     */
    inner class CacheTileReader(private val mTile: Tile, private val mInputStream: InputStream) : ITileCache.TileReader {

        override fun getTile(): Tile {
            return mTile
        }

        override fun getInputStream(): InputStream {
            return mInputStream
        }
    }

    companion object {
        private const val INDEX_DATA = 0
        private const val INDEX_HEIGHT = 1
        private const val INDEX_WIDTH = 2

        private var KEY_FORMAT = "%d_%d_%d_%s" //x,y,z, tag

        @Throws(IOException::class)
        private fun writeByteArrayToStream(data: ByteArray, stream: OutputStream) {
            // use closes the editor's output stream after writing, before the commit in complete.
            stream.use { stream -> stream.write(data) }
        }

        @Throws(IOException::class)
        private fun writeIntToStream(data: Int, stream: OutputStream) {
            val dataStream = DataOutputStream(stream)
            try {
                dataStream.writeInt(data)
            } finally {
                stream.use { dataStream.close() }
            }
        }

        @Throws(IOException::class)
        private fun readStreamAsByteArray(inputStream: InputStream): ByteArray {
            val buffer = ByteArrayOutputStream()
            val data = ByteArray(1024)
            var count = 0
            inputStream.use { stream ->
                while ((stream.read(data).also { count = it }) != -1) {
                    buffer.write(data, 0, count)
                }
            }

            return buffer.toByteArray()
        }

        @Throws(IOException::class)
        private fun readStreamAsInt(inputStream: InputStream): Int {
            val dataStream = DataInputStream(inputStream)
            return inputStream.use { dataStream.readInt() }
        }

        private fun generateKey(x: Int, y: Int, zoom: Int, tag: String): String {
            // Fields fill KEY_FORMAT in the order x, y, zoom, tag, joined by underscores.
            return String.format(KEY_FORMAT, x, y, zoom, tag)
        }
    }
}
