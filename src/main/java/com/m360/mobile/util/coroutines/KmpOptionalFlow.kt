package com.m360.mobile.util.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Same as [KmpFlow] but with optional type for Swift usage.
 */
class KmpOptionalFlow<out T>(private val flow: Flow<T>) : Flow<T> by flow {
    /**
     * This function can be called on any platform and collects the flow in the given scope.
     *
     * @param scope A [CoroutineScope] in which the flow is collected.
     * @param onEach A function to do something with the result here.
     */
    fun collect(scope: CoroutineScope, onEach: (T?) -> Unit) {
        // Returns at once. Collection stops when the scope is cancelled, and onEach gets values
        // typed as nullable.
        scope.launch {
            flow.collect { onEach(it) }
        }
    }
}
