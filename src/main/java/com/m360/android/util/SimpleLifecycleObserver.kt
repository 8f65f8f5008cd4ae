/*
 * Narrows a LifecycleEventObserver to a single event. The action runs on every match, not just the
 * first, for as long as the observer stays registered.
 */
package com.m360.android.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Runs [action] each time the observed lifecycle emits [event]. */
class SimpleLifecycleObserver(
    private val event: Lifecycle.Event,
    private val action: () -> Unit,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The parameter shadows the field, so this.event is the stored event.
        if (event == this.event) action()
    }
}
