package com.m360.mobile.util.cache

import java.lang.ref.WeakReference

/**
 * Stores WeakReferences of [CacheContainer]:
 * - so that registered containers can still be garbage collected,
 * - to clean all the caches at once.
 */
class CacheContainerRegistry {
    /**
     * Collected references are never removed, so the list only grows with each registration.
     */
    private val containersList = mutableListOf<WeakReference<CacheContainer>>()

    fun registerContainer(container: CacheContainer) =
        containersList.add(WeakReference(container))

    /**
     * Containers that were already garbage collected are skipped.
     */
    fun cleanCache() = containersList.forEach {
        it.get()?.cleanCache()
    }
}
