package com.m360.mobile.util.extensions

import com.m360.mobile.util.log.Logger

/**
 * Computes an operation based on the result of another. If this [Result] is successful, a new [Result] is computed
 * using the [transform] function. This new result is the one returned. This result is returned only if nothing happened
 * during the computation of the previous result or an error occurred during the computation of the new one.
 *
 * Useful to chain and combine computations.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <R, T> Result<T>.flatMap(transform: (T) -> Result<R>): Result<R> {
    // Failures thrown inside transform, or carried by its returned Result, both end up as the
    // returned failure.
    return if (isSuccess) {
        try {
            val newResult = transform(this.getOrThrow())
            Result.success(newResult.getOrThrow())
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    } else {
        // Safe to assert non-null: a non-successful Result always holds an exception.
        Result.failure(exceptionOrNull()!!)
    }
}

/**
 * Computes an operation on the basis of another and returns the result of this operation along with the basis.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <A, B> Result<A>.flatMapToPair(transform: (A) -> Result<B>): Result<Pair<A, B>> {
    return if (isSuccess) {
        try {
            val result = getOrThrow()
            val newResult = transform(result)
            // Pairs the original value with the new one, e.g. success(3) and transform giving
            // success("a") yields success(3 to "a").
            Result.success(result to newResult.getOrThrow())
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    } else {
        Result.failure(exceptionOrNull()!!)
    }
}

/**
 * Computes an operation on the basis of another and returns the result of this operation along with the basis.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <A, B, C> Result<Pair<A, B>>.flatMapToTriple(transform: (A, B) -> Result<C>): Result<Triple<A, B, C>> {
    return if (isSuccess) {
        try {
            val pair = getOrThrow()
            val newResult = transform(pair.first, pair.second)
            // Keeps both earlier values and appends the new one; any failure discards them all.
            Result.success(Triple(pair.first, pair.second, newResult.getOrThrow()))
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    } else {
        Result.failure(exceptionOrNull()!!)
    }
}

/**
 * Computes an operation based on the result of another. If this [Result] is an exception, a new [Result] is computed
 * using the [transform] function. This new result is the one returned.
 *
 * Useful to support operation failure.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <R, T : R> Result<T>.flatRecover(transform: (Throwable) -> Result<R>): Result<R> {
    val exception = exceptionOrNull()
    return if (exception != null) {
        // A failing transform replaces the original exception with its own; the original is not
        // kept.
        try {
            val newResult = transform(exception)
            Result.success(newResult.getOrThrow())
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    } else {
        this
    }
}

/**
 * Extracts values for this [Map] of [Result].
 *
 * This results return a success only if all values computed are successful. If at least one failed, the returned [Result]
 * is a failure.
 */
fun <K, V> Map<K, Result<V>>.combine(): Result<Map<K, V>> {
    // An empty map gives success with an empty map.
    return if (values.all { it.isSuccess }) {
        Result.success(map { it.key to it.value.getOrThrow() }.toMap())
    } else {
        // Only the first failure in iteration order is reported; later ones are dropped.
        Result.failure(values.first { it.isFailure }.exceptionOrNull()!!)
    }
}

/**
 * Extracts values for this [Collection] of [Result].
 *
 * This results return a success only if all values computed are successful. If at least one failed, the returned [Result]
 * is a failure.
 */
fun <K> Collection<Result<K>>.combine(): Result<List<K>> {
    // An empty collection gives success with an empty list.
    return if (all { it.isSuccess }) {
        Result.success(map { it.getOrThrow() })
    } else {
        // Reports only the first failure in collection order.
        Result.failure(first { it.isFailure }.exceptionOrNull()!!)
    }
}

/**
 * Combines this result with another one.
 *
 * This function returns [otherResult] if and only if this result is successful. This enables to ignore any computed
 * value from this result.
 */
infix fun <A, B> Result<A>.combinedWith(otherResult: Result<B>): Result<B> {
    // The other result is already computed, so its work happens even when this result failed.
    return if (isSuccess) {
        otherResult
    } else {
        Result.failure(exceptionOrNull()!!)
    }
}

/**
 * Runs [process] catching any exception and combines its result with this one, like [combinedWith].
 */
infix fun <A, B> Result<A>.combinedWithCatching(process: () -> B): Result<B> {
    // Process always runs, even if this result is already a failure; its outcome is then ignored.
    val result = try {
        Result.success(process())
    } catch (throwable: Throwable) {
        Result.failure(throwable)
    }
    return this.combinedWith(result)
}

/**
 * Returns a failed [Result] with an [IllegalStateException] with [errorMessage] if [condition] is `false`.
 */
fun succeedIf(condition: Boolean, errorMessage: String = ""): Result<Unit> {
    return try {
        // check throws IllegalStateException, turned into a failure below.
        check(condition) { errorMessage }
        Result.success(Unit)
    } catch (throwable: Throwable) {
        Result.failure(throwable)
    }
}

/**
 * Transforms an exception of this [Result].
 */
fun <T> Result<T>.mapException(transform: (Throwable) -> Throwable): Result<T> {
    // Exceptions thrown by transform itself are not caught and propagate to the caller.
    val exception = exceptionOrNull()
    return if (exception != null) {
        Result.failure(transform(exception))
    } else {
        this
    }
}

/**
 * Returns the same result unchanged so it can sit inside a call chain; nothing is logged on
 * success.
 */
fun <T> Result<T>.logFailure(message: String = "The result is a failure !", tag: String = "Result"): Result<T> = apply {
    exceptionOrNull()?.let { Logger.e(tag, it, message) }
}
