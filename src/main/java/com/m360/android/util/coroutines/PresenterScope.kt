/*
 * Registers an observer on the owner's lifecycle that calls cancelJob for the given event, and
 * returns the same scope for chaining.
 */
package com.m360.android.util.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.m360.android.util.SimpleLifecycleObserver

fun LifecycleBoundScope.boundTo(
    owner: LifecycleOwner,
    event: Lifecycle.Event,
): LifecycleBoundScope = apply {
    owner.lifecycle.addObserver(SimpleLifecycleObserver(event) { cancelJob() })
}
