/*
 * Bridges Android lifecycle events to media playback: onResume calls resume, onPause calls pause,
 * and one shared mutable slot holds a listener.
 */
package com.m360.mobile.media

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

interface MediaViewerLifecycleListener : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        resume()
    }

    override fun onPause(owner: LifecycleOwner) {
        pause()
    }

    fun pause()
    fun resume()

    companion object {
        var instance: MediaViewerLifecycleListener? = null
    }
}
