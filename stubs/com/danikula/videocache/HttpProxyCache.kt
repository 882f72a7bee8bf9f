package com.danikula.videocache

import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

/**
 * Replacement for the danikula video cache's proxy: a local HTTP server on this machine that hands
 * the source's bytes to the player at [url] while writing them into the cache file, and serves a
 * file that is already whole from disk. The listener hears the cached percentage on the main thread.
 */
class HttpProxyCache(private val source: HttpUrlSource, private val cache: FileCache) {
    private val server = ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"))
    private val mainHandler = Handler(Looper.getMainLooper())
    @Volatile
    private var listener: CacheListener? = null

    val url = "http://127.0.0.1:${server.localPort}/"

    init {
        thread(isDaemon = true, name = "HttpProxyCache") {
            while (!server.isClosed) {
                val socket = try {
                    server.accept()
                } catch (e: IOException) {
                    break
                }
                thread(isDaemon = true) { serve(socket) }
            }
        }
    }

    fun setCacheListener(cacheListener: CacheListener?) {
        listener = cacheListener
    }

    fun shutdown() {
        server.close()
    }

    private fun serve(socket: Socket) = socket.use {
        val request = it.getInputStream().bufferedReader()
        while (!request.readLine().isNullOrEmpty()) {
            // the request's headers: every request gets the whole source
        }
        try {
            // one download at a time, so a second request waits and then reads the whole file
            synchronized(cache) {
                if (cache.isCompleted) serveFile(it.getOutputStream()) else serveSource(it.getOutputStream())
            }
        } catch (e: IOException) {
            report { onError(ProxyCacheException("Proxy for ${source.url} failed", e)) }
        } catch (e: ProxyCacheException) {
            report { onError(e) }
        }
    }

    private fun serveFile(out: OutputStream) {
        writeHeaders(out, cache.file.length())
        cache.file.inputStream().use { it.copyTo(out) }
        report { onCacheDataAvailable(100) }
    }

    private fun serveSource(out: OutputStream) {
        val connection = source.open()
        try {
            val length = connection.contentLengthLong
            writeHeaders(out, length)
            var done = 0L
            var percent = -1
            connection.inputStream.use { input ->
                cache.partialFile.outputStream().use { file ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        file.write(buffer, 0, read)
                        out.write(buffer, 0, read)
                        done += read
                        val now = if (length > 0) (done * 100 / length).toInt() else 0
                        if (now != percent) {
                            percent = now
                            report { onCacheDataAvailable(now) }
                        }
                    }
                }
            }
            // a source of unknown length counts as whole once it ends
            if (length < 0) report { onCacheDataAvailable(100) }
            if (length < 0 || done == length) cache.partialFile.renameTo(cache.file)
        } finally {
            connection.disconnect()
        }
    }

    private fun writeHeaders(out: OutputStream, length: Long) {
        val contentLength = if (length >= 0) "Content-Length: $length\r\n" else ""
        out.write("HTTP/1.1 200 OK\r\n${contentLength}Connection: close\r\n\r\n".toByteArray())
    }

    private fun report(event: CacheListener.() -> Unit) {
        mainHandler.post { listener?.event() }
    }
}
