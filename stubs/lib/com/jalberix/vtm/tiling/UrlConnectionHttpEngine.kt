// Stand-in for com.jalberix.vtm.tiling.UrlConnectionHttpEngine of the maker's VTM wrapper (not served):
// loads a tile of a UrlTileSource over HttpURLConnection.
package com.jalberix.vtm.tiling

import org.oscim.core.Tile
import org.oscim.tiling.source.HttpEngine
import org.oscim.tiling.source.UrlTileSource
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

class UrlConnectionHttpEngine(private val tileSource: UrlTileSource) : HttpEngine {

    class OkHttpFactory : HttpEngine.Factory {
        override fun create(tileSource: UrlTileSource): HttpEngine = UrlConnectionHttpEngine(tileSource)
    }

    private var connection: HttpURLConnection? = null
    private var inputStream: InputStream? = null
    private var cache: OutputStream? = null

    override fun sendRequest(tile: Tile) {
        val c = URL(tileSource.getTileUrl(tile)).openConnection() as HttpURLConnection
        tileSource.requestHeader?.forEach { (key, value) -> c.setRequestProperty(key, value) }
        connection = c
        inputStream = c.inputStream
    }

    override fun read(): InputStream {
        val stream = inputStream ?: throw java.io.IOException("no request")
        val out = cache ?: return stream
        val bytes = stream.use { it.readBytes() }
        out.write(bytes)
        return ByteArrayInputStream(bytes)
    }

    override fun setCache(os: OutputStream?) {
        cache = os
    }

    override fun requestCompleted(success: Boolean): Boolean {
        close()
        return success
    }

    override fun close() {
        try {
            inputStream?.close()
        } catch (e: Exception) {
        }
        inputStream = null
        connection?.disconnect()
        connection = null
    }
}
