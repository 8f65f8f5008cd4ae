package com.m360.android.core.utils.cache

import java.lang.ref.WeakReference

class CacheContainerRegistry() {

    /**
     * Weak references keep registration from holding containers alive; collected entries stay in
     * the list and are never removed.
     */
    private val containersList: ArrayList<WeakReference<CacheContainer>> = ArrayList()

    /**
     * Registers the [container] through a weak reference so that its cache is cleaned by [cleanCache].
     *
     * @param container the [CacheContainer] to register for management.
     * @return true if the [CacheContainer] has successfully been registered, false otherwise.
     */
    fun registerContainer(container: CacheContainer): Boolean =
        containersList.add(WeakReference(container))

    /**
     * Iterates over all the [CacheContainer]s registered and clean their cache.
     */
    fun cleanCache() {
        containersList.forEach {
            // A container that has already been garbage collected yields null here and is skipped.
            it.get()?.cleanCache()
        }
    }

}
