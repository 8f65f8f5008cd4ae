/*
 * Tracks cache containers weakly and clears them all on request.
 */
package com.m360.android.util.cacheregister

import java.lang.ref.WeakReference

class CacheContainerRegistry {
    private val containersList = ArrayList<WeakReference<CacheContainer>>()

    fun registerContainer(container: CacheContainer) = containersList.add(WeakReference(container))

    fun cleanCache() {
        containersList.forEach {
            // Collected containers yield null and are skipped, but their entries remain in the
            // list.
            it.get()?.cleanCache()
        }
    }
}
