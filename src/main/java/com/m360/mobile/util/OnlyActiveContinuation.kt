/*
 * Wraps a continuation so that a result arriving after its coroutine stopped being active is
 * replaced by a cancellation failure.
 */
package com.m360.mobile.util

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.isActive

class OnlyActiveContinuation<T>(
    private val continuation: Continuation<in T>,
) : Continuation<T> {
    override val context: CoroutineContext = continuation.context

    override fun resumeWith(result: Result<T>) {
        if (context.isActive) {
            continuation.resumeWith(result)
        } else {
            // The late result is dropped, and the caller gets CancellationException instead.
            continuation.resumeWith(Result.failure(CancellationException(null)))
        }
    }
}
