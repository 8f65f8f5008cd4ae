/*
 * Contract for objects whose cached data can be cleared on demand.
 */
package com.m360.android.util.cacheregister

interface CacheContainer {
    fun cleanCache()
}
