package com.m360.android.util.coroutines

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.isActive

/**
 * Wrapper around a [Continuation] that only resumes with the given result if the coroutine is still active,
 * and with a [CancellationException] otherwise.
 */
class OnlyActiveContinuation<T> internal constructor(private val continuation: Continuation<T>) : Continuation<T> {
    override val context: CoroutineContext = continuation.context

    override fun resumeWith(result: Result<T>) {
        // A result arriving after cancellation is replaced, so the caller never sees a late value
        // from a cancelled coroutine.
        if (context.isActive) {
            continuation.resumeWith(result)
        } else {
            // Failures delivered after cancellation are also replaced by a plain cancellation.
            continuation.resumeWithException(CancellationException())
        }
    }
}
