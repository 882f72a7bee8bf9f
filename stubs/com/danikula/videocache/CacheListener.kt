package com.danikula.videocache

/**
 * Part of the replacement for the danikula video cache: told on the main thread how much of the
 * source the cache file holds, and of errors.
 */
interface CacheListener {
    fun onError(e: ProxyCacheException?)

    fun onCacheDataAvailable(cachePercentage: Int)
}
