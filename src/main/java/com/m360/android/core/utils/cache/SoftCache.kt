/*
 * Keeps values behind soft references, so the garbage collector may reclaim them; a reclaimed
 * entry reads as absent.
 */
package com.m360.android.core.utils.cache

import java.lang.ref.SoftReference

class SoftCache<K, V> {
    private val cacheReferenceMap = mutableMapOf<K, SoftReference<V>>()
    operator fun get(key: K): V? {
        return cacheReferenceMap[key]?.get() ?: run {
            cacheReferenceMap.remove(key)
            null
        }
    }
    fun put(key: K, value: V): V? {
        // Returns the replaced value, or null if there was none or it was already reclaimed.
        return cacheReferenceMap.put(key, SoftReference(value))?.get()
    }
    fun clear() {
        cacheReferenceMap.clear()
    }
}
