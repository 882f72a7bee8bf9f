package com.danikula.videocache

import java.net.HttpURLConnection
import java.net.URL

/**
 * Part of the replacement for the danikula video cache: the remote file that a cache is filled
 * from.
 */
class HttpUrlSource(val url: String?) {
    /**
     * Opens the source; a missing URL or a status other than 2xx is a ProxyCacheException.
     */
    fun open(): HttpURLConnection {
        val connection = URL(url ?: throw ProxyCacheException("No source url")).openConnection() as HttpURLConnection
        if (connection.responseCode !in 200..299) {
            connection.disconnect()
            throw ProxyCacheException("Source $url answered ${connection.responseCode}")
        }
        return connection
    }
}
