package com.danikula.videocache

/**
 * Part of the replacement for the danikula video cache: a failure to read the source or to serve
 * the player.
 */
class ProxyCacheException(message: String, cause: Throwable? = null) : Exception(message, cause)
