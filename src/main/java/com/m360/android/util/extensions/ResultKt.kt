@file:JvmName("ResultKt")

package com.m360.android.util.extensions

inline fun <R, T> Result<T>.flatMap(transform: (T) -> Result<R>): Result<R> = fold(
    onFailure = { Result.failure(exception = it) },
    onSuccess = { result ->
        kotlin.runCatching {
            // Exceptions thrown by transform itself and failures it returns both end up as
            // failures.
            val res = transform(result).getOrThrow()
            Result.success(res)
        }.getOrElse {
            Result.failure(exception = it)
        }
    }
)

/**
 * Converts a [Result] of [A] to a [Result] of Pair<[A], [B]> by applying the [transform] function.
 * Can fail on [kotlin.runCatching] lambdas.
 * If possible, prefer using [combinedWithCatching] or [combinedWith].
 */
@Suppress("unused")
inline fun <A, B> Result<A>.flatMapToPair(transform: (A) -> Result<B>): Result<Pair<A, B>> = fold(
    onFailure = { Result.failure(exception = it) },
    onSuccess = { result1 ->
        kotlin.runCatching {
            val result2 = transform(result1)
            if (result2.isSuccess) {
                Result.success(result1 to result2.getOrThrow())
            } else {
                // A failed Result always holds an exception, so the non-null assertion cannot
                // throw here.
                Result.failure(result2.exceptionOrNull()!!)
            }
        }.getOrElse {
            Result.failure(exception = it)
        }
    }
)

/**
 * Converts a [Result] of Pair<[A], [B]> to a [Result] of Triple<[A], [B], [C]> by applying the [transform] function.
 * Can fail on [kotlin.runCatching] lambdas.
 * If possible, prefer using [combinedWithCatching] or [combinedWith].
 */
@Suppress("unused")
inline fun <A, B, C> Result<Pair<A, B>>.flatMapToTriple(transform: (A, B) -> Result<C>): Result<Triple<A, B, C>> =
    fold(
        onFailure = { Result.failure(exception = it) },
        onSuccess = { result ->
            kotlin.runCatching {
                val result2 = transform(result.first, result.second)
                if (result2.isSuccess) {
                    Result.success(Triple(result.first, result.second, result2.getOrThrow()))
                } else {
                    // Same guarantee as above: isSuccess false implies a non-null exception.
                    Result.failure(result2.exceptionOrNull()!!)
                }
            }.getOrElse {
                Result.failure(exception = it)
            }
        }
    )

/**
 * Success passes through unchanged; a failure is replaced by whatever transform returns, and an
 * exception thrown by transform becomes the new failure.
 */
inline fun <R, T: R> Result<T>.flatRecover(transform: (Throwable) -> Result<R>): Result<R> =
    exceptionOrNull()?.let { exception ->
        kotlin.runCatching {
            transform(exception).getOrThrow()
        }.fold(
            onSuccess = { Result.success(it) },
            onFailure = { Result.failure(it) }
        )
    } ?: this

/**
 * Merges a map of [K] to [Result] of [V] entries into a map of [K] to [V] entries or Result<Throwable>
 * if there is at least one failure
 */
fun <K, V> Map<K, Result<V>>.combine(): Result<Map<K, V>> =
    if (this.all { it.value.isSuccess }) {
        val map = mutableMapOf<K, V>()
        // Keys keep their original order because mutableMapOf is insertion ordered.
        entries.forEach {
            map[it.key] = it.value.getOrThrow()
        }
        Result.success(map)
    } else {
        // Only the first failure in iteration order is reported; later failures are discarded.
        Result.failure(
            this.values.first { it.isFailure }.exceptionOrNull()!!
        )
    }

/**
 * Merge a collection of [Result] of [K] entries into a list of [K] or Result<Throwable>
 * if there's at least one failure
 */
fun <K> Collection<Result<K>>.combine(): Result<List<K>> =
    if (this.all { it.isSuccess }) {
        // Order of the input collection is kept; an empty collection yields a success with an
        // empty list.
        Result.success(
            this.map { it.getOrThrow() }
        )
    } else {
        Result.failure(
            this.first { it.isFailure }.exceptionOrNull()!!
        )
    }

/**
 * This result's value is discarded; only its success gates whether otherResult is returned.
 */
inline fun <A, B> Result<A>.combinedWith(otherResult: Result<B>): Result<B> = when {
    isSuccess -> otherResult
    else -> Result.failure(this.exceptionOrNull()!!)
}

/**
 * Converts the [process] lambda to a [Result] of [B] and combine it with this [Result] of [A].
 * If the [kotlin.runCatching] lambda fails, returns a [Result] of [Throwable].
 */
inline fun <A, B> Result<A>.combinedWithCatching(process: () -> B): Result<B> = runCatching { process() }.let {
    // Process runs even when this result has already failed, since it is evaluated before
    // combining.
    this.combinedWith(it)
}

/**
 * if [condition] is true, returns a successful [Result], a failed [Result] of [IllegalStateException] with the [errorMessage] otherwise
 */
fun succeedIf(condition: Boolean, errorMessage: String = ""): Result<Unit> = kotlin.runCatching {
    // An empty errorMessage still produces an IllegalStateException, just with an empty message.
    check(condition) { errorMessage }
}

/**
 * if result is failure, calls the provided [transform] method with the [Throwable] and returns a Failure containing the resulting [Throwable]
 */
fun <T> Result<T>.mapException(transform: (Throwable) -> Throwable): Result<T> = fold(
    onSuccess = { this },
    onFailure = { Result.failure(transform(it)) }
)
