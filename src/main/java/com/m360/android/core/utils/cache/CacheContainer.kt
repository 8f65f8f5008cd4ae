package com.m360.android.core.utils.cache

/**
 * Implemented by objects whose cache is cleaned on demand through a CacheContainerRegistry.
 */
interface CacheContainer {

    /**
     * Clean the cache of the container whenever it is called.
     */
    fun cleanCache()

}
