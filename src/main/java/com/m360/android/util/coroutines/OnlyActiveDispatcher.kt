/*
 * Occupies the ContinuationInterceptor key, so adding it to a context replaces whatever dispatcher
 * was there. Each continuation is wrapped first and then passed to the inner dispatcher's own
 * interception, so the wrapper sits inside the dispatched continuation.
 */
package com.m360.android.util.coroutines

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Runs coroutines on [dispatcher], resuming each one through an [OnlyActiveContinuation], so a
 * result that arrives after the coroutine was cancelled is not delivered to it.
 */
class OnlyActiveDispatcher(private val dispatcher: CoroutineDispatcher) :
    AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {

    override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        dispatcher.interceptContinuation(OnlyActiveContinuation(continuation))
}
