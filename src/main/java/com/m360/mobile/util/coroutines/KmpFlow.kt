package com.m360.mobile.util.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * A KMP friendly wrapper for a [Flow] of [T].
 */
class KmpFlow<T>(private val flow: Flow<T>) : Flow<T> by flow {
    /**
     * This function can be called on any platform and collects the flow in the given scope.
     *
     * @param scope A [CoroutineScope] in which the flow is collected.
     * @param onEach A function to do something with the result here.
     */
    fun collect(scope: CoroutineScope, onEach: (T) -> Unit) {
        // Returns at once. Collection runs until the flow completes or the scope is cancelled, and
        // errors go to the scope.
        scope.launch {
            flow.collect { onEach(it) }
        }
    }
}
