/*
 * Reads the availability once, then lets the registered listener feed later changes into a
 * callback flow.
 */
package com.m360.mobile.util.network

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

interface NetworkChecker {
    fun isNetworkAvailable(): Boolean

    /**
     * One listener at a time: it gets true when a network comes up and false when it is lost.
     */
    fun register(listener: (Boolean) -> Unit)
    fun unregister()
}

/**
 * The availability at collection time, then every change until the collector stops.
 */
fun NetworkChecker.flow(): Flow<Boolean> = callbackFlow {
    // Sent before registering, so the first value is the state when collection starts.
    trySend(isNetworkAvailable())
    register { trySend(it) }
    awaitClose { unregister() }
}
