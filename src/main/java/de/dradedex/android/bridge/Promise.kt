/*
 * Carries one native call's outcome to the bridge, settling at most once and reaching the listener
 * whichever of settling and listening happens first.
 */
package de.dradedex.android.bridge

/**
 * Settled once, by [resolve] or [reject]; later calls are ignored. The bridge hears the outcome
 * even when it listens after the promise is settled.
 */
class Promise<T> {
    private var outcome: Result<T>? = null
    private var listener: ((Result<T>) -> Unit)? = null

    fun resolve(value: T) = settle(Result.success(value))

    fun reject(throwable: Throwable) = settle(Result.failure(throwable))

    /**
     * Both methods share one lock, so a settle racing a listen never drops or doubles the
     * delivery.
     */
    @Synchronized
    internal fun listen(block: (Result<T>) -> Unit) {
        listener = block
        outcome?.let(block)
    }

    @Synchronized
    private fun settle(result: Result<T>) {
        if (outcome != null) return
        outcome = result
        listener?.invoke(result)
    }
}
