/*
 * Delegates every StateFlow member to the wrapped flow and adds callback-based collection.
 */
package com.m360.mobile.util.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class KmpOptionalStateFlow<T>(private val flow: StateFlow<T>) : StateFlow<T> by flow {

    fun collect(scope: CoroutineScope, onEach: (value: T) -> Unit) {
        // Runs until the scope is cancelled, because collecting a StateFlow never completes on its
        // own.
        scope.launch { flow.collect { onEach(it) } }
    }

}
