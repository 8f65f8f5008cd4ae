/*
 * An implementation empties whatever it caches each time cleanCache is called.
 */
package com.m360.mobile.util.cache

/** Holds cached data that [CacheContainerRegistry.cleanCache] drops, e.g. when the user changes. */
interface CacheContainer {
    fun cleanCache()
}
