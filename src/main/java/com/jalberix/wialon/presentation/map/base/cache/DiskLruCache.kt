/*
 * Stores each key's values as files named key.index in one directory and keeps an in-memory map
 * from key to total size in access order. edit hands out at most one Editor per key. Commit
 * renames the editor's temporary files over the clean files, recounts the entry's size and evicts
 * the least recently used keys. open rebuilds the map from disk, oldest modified file first.
 */
package com.jalberix.wialon.presentation.map.base.cache

import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * A size-bounded cache on disk: each entry is a key with [valueCount] values, one file each.
 * When the total size passes maxSize the least recently used entries are removed.
 */
class DiskLruCache private constructor(
    private val directory: File,
    private val valueCount: Int,
    private val maxSize: Long
) : Closeable {

    /**
     * Access-ordered LinkedHashMap: each lookup moves a key to the end, so the first key is the
     * least recently used.
     */
    private val lruEntries = LinkedHashMap<String, Long>(0, 0.75f, true)
    /**
     * Keys with an open Editor; edit returns null for a key already in this set.
     */
    private val editing = HashSet<String>()
    private var size = 0L
    private var closed = false

    class Snapshot internal constructor(private val files: List<File>) : Closeable {
        /**
         * Returns null for a value that was never written; the caller owns the stream and must
         * close it.
         */
        fun getInputStream(index: Int): InputStream? = files[index].takeIf { it.exists() }?.let { FileInputStream(it) }

        override fun close() {}
    }

    inner class Editor internal constructor(private val key: String) {
        private val tmpFiles = (0 until valueCount).map { File(directory, "$key.$it.tmp") }

        fun newOutputStream(index: Int): OutputStream? = FileOutputStream(tmpFiles[index])

        fun commit() = complete(key, tmpFiles, true)

        fun abort() = complete(key, tmpFiles, false)
    }

    private fun cleanFile(key: String, index: Int) = File(directory, "$key.$index")

    @Synchronized
    fun get(key: String): Snapshot? {
        checkNotClosed()
        if (lruEntries[key] == null) return null
        return Snapshot((0 until valueCount).map { cleanFile(key, it) })
    }

    @Synchronized
    fun edit(key: String): Editor? {
        checkNotClosed()
        if (!editing.add(key)) return null
        return Editor(key)
    }

    @Synchronized
    private fun complete(key: String, tmpFiles: List<File>, success: Boolean) {
        editing.remove(key)
        if (!success || closed) {
            tmpFiles.forEach { it.delete() }
            return
        }
        // Only values that were written replace their clean file, so an editor that writes one of
        // two values keeps the other's old file.
        tmpFiles.forEachIndexed { index, tmp ->
            if (tmp.exists()) {
                val clean = cleanFile(key, index)
                clean.delete()
                tmp.renameTo(clean)
            }
        }
        val entrySize = (0 until valueCount).sumOf { cleanFile(key, it).length() }
        // Adds the change against this key's previous size: replacing a 300 byte entry with a 500
        // byte one raises size by 200.
        size += entrySize - (lruEntries.put(key, entrySize) ?: 0L)
        trimToSize()
    }

    @Synchronized
    fun remove(key: String): Boolean {
        val entrySize = lruEntries.remove(key) ?: return false
        (0 until valueCount).forEach { cleanFile(key, it).delete() }
        size -= entrySize
        return true
    }

    fun size(): Long = size

    private fun trimToSize() {
        // Removes least recently used entries until the total fits, which can remove the entry
        // just committed if it alone exceeds maxSize.
        while (size > maxSize && lruEntries.isNotEmpty()) remove(lruEntries.keys.first())
    }

    private fun checkNotClosed() {
        if (closed) throw IllegalStateException("cache is closed")
    }

    @Synchronized
    override fun close() {
        closed = true
        editing.clear()
    }

    @Throws(IOException::class)
    fun delete() {
        close()
        directory.deleteRecursively()
    }

    companion object {

        @Throws(IOException::class)
        fun open(directory: File, appVersion: Int, valueCount: Int, maxSize: Long): DiskLruCache {
            require(maxSize > 0 && valueCount > 0)
            if (!directory.exists() && !directory.mkdirs()) throw IOException("can't create $directory")
            val cache = DiskLruCache(directory, valueCount, maxSize)
            directory.listFiles()?.filter { it.name.endsWith(".tmp") }?.forEach { it.delete() }
            directory.listFiles()?.sortedBy { it.lastModified() }?.forEach {
                // Strips the index suffix so all value files of a key add up to one entry, e.g.
                // a.0 and a.1 both count toward key a.
                val key = it.name.substringBeforeLast('.')
                cache.lruEntries[key] = (cache.lruEntries[key] ?: 0L) + it.length()
                cache.size += it.length()
            }
            cache.trimToSize()
            return cache
        }
    }
}
