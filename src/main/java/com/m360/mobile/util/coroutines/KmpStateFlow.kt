/*
 * Delegates every StateFlow member to the wrapped flow and adds collection through a callback.
 */
package com.m360.mobile.util.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class KmpStateFlow<T>(private val flow: StateFlow<T>) : StateFlow<T> by flow {

    fun collect(scope: CoroutineScope, onEach: (value: T) -> Unit) {
        // Runs until the scope is cancelled, because collecting a StateFlow never completes on its
        // own.
        scope.launch { flow.collect { onEach(it) } }
    }

}
