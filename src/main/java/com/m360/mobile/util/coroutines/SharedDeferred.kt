package com.m360.mobile.util.coroutines

import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CompletableDeferred

/**
 * Ensures an action is executed only once concurrently.
 * If an action is already running, subsequent calls to [invoke] will wait for the result
 * of the active execution instead of starting a new one.
 */
class SharedDeferred<Params, Request>(private val action: suspend (Params) -> Request) {

    private val deferred = atomic<CompletableDeferred<Request>?>(null)

    /**
     * Callers arriving while an execution runs share its result or its exception; once it ends,
     * the next call starts a fresh one.
     */
    suspend operator fun invoke(params: Params): Request {
        var value: CompletableDeferred<Request>?
        var newDeferred: CompletableDeferred<Request>
        // The loop installs a new deferred only if the slot still holds the value just read, so
        // exactly one caller wins and runs the action.
        do {
            value = deferred.value
            newDeferred = if (value != null) value else CompletableDeferred()
        } while (!deferred.compareAndSet(value, newDeferred))
        // A non-null slot means another caller owns the run; waiting on it rethrows that run's
        // failure.
        if (value != null) {
            return value.await()
        }
        val result = try {
            action(params)
        } catch (e: Throwable) {
            // Release waiting callers and allow a new execution
            newDeferred.completeExceptionally(e)
            deferred.value = null
            throw e
        }
        newDeferred.complete(result)
        // Cleared after completing, so waiters are released before a new run can begin.
        deferred.value = null
        return result
    }

}
